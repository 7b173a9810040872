package io.melmetix.dsfm.fragments;

import io.realm.Realm;
import io.melmetix.dsfm.models.realm.Guess;

/**
 * Realm transaction that adds the captured guess to the fragment's drawing inside the write.
 */
final class GuessRecordTransaction implements Realm.Transaction {
    private final GuessFragment fragment;
    private final Guess guess;

    GuessRecordTransaction(GuessFragment fragment, Guess guess) {
        this.fragment = fragment;
        this.guess = guess;
    }

    @Override
    public void execute(Realm realm) {
        // The guess is fixed at construction; reuse applies the same guess again.
        fragment.drawing.setVisibleInGallery(true);
        fragment.drawing.getGuesses().add(guess);
    }
}
