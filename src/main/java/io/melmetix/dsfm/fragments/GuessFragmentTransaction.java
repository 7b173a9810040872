package io.melmetix.dsfm.fragments;

import io.realm.Realm;

/**
 * Realm transaction that deletes the fragment's drawing; the realm argument is not used.
 */
final class GuessFragmentTransaction implements Realm.Transaction {
    private final GuessFragment fragment;

    GuessFragmentTransaction(GuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(Realm realm) {
        // Guesses are cleared from the list before the drawing itself is removed.
        fragment.drawing.getGuesses().clear();
        fragment.drawing.removeFromRealm();
    }
}
