package io.melmetix.dsfm.fragments;

import io.realm.Realm;

/**
 * Realm transaction that deletes the fragment's drawing; the realm argument is not used.
 */
final class GuessDrawingDeleteTransaction implements Realm.Transaction {
    /**
     * fragment.drawing is read when the transaction runs, not when it is built.
     */
    private final GuessFragment fragment;

    GuessDrawingDeleteTransaction(GuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(Realm realm) {
        // Guesses are cleared from the list before the drawing itself is removed.
        fragment.drawing.getGuesses().clear();
        fragment.drawing.removeFromRealm();
    }
}
