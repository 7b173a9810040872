/*
 * Leaderboard row click handler for the drawing screen. The tapped guess is passed, with the
 * fragment, to the static showGuesserGallery; the entry view is ignored.
 */
package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.models.realm.Guess;

final class ViewDrawingEntryClickListener implements LeaderboardManager.OnEntryClickListener {
    private final ViewDrawingFragment fragment;

    private ViewDrawingEntryClickListener(ViewDrawingFragment fragment) {
        this.fragment = fragment;
    }

    public static LeaderboardManager.OnEntryClickListener create(ViewDrawingFragment fragment) {
        return new ViewDrawingEntryClickListener(fragment);
    }

    @Override
    public void onClick(LeaderboardManager.EntryView entryView, Guess guess) {
        ViewDrawingFragment.showGuesserGallery(fragment, guess);
    }
}
