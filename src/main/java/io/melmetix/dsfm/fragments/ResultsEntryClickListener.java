/*
 * Leaderboard row click handler for the results screen. Tapping an entry opens the profile of the
 * user who made that guess; the entry view is not used.
 */
package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.models.realm.Guess;

final class ResultsEntryClickListener implements LeaderboardManager.OnEntryClickListener {

    private final GuessResultsFragment fragment;

    private ResultsEntryClickListener(GuessResultsFragment fragment) {
        this.fragment = fragment;
    }

    public static LeaderboardManager.OnEntryClickListener create(GuessResultsFragment fragment) {
        return new ResultsEntryClickListener(fragment);
    }

    @Override
    public void onClick(LeaderboardManager.EntryView view, Guess guess) {
        fragment.openUserProfile(guess.getUser());
    }
}
