package io.melmetix.dsfm.fragments;

import io.realm.z;
import io.melmetix.dsfm.models.realm.Guess;

/**
 * Realm transaction that hands the captured guess to the fragment inside the write.
 */
final class GuessRecordTransaction implements io.realm.ab {
    private final GuessFragment fragment;
    private final Guess guess;

    GuessRecordTransaction(GuessFragment fragment, Guess guess) {
        this.fragment = fragment;
        this.guess = guess;
    }

    @Override
    public void execute(z realm) {
        // The guess is fixed at construction; reuse applies the same guess again.
        GuessFragment.access$2500(fragment, guess);
    }
}
