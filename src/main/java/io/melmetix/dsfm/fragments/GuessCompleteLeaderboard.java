/*
 * Leaderboard whose entry rows come from the completion fragment. The constructor registers the
 * object as its own view provider, so the base class asks it for the row count and the row views.
 * Each row it configures gets its text recoloured after the base styling.
 */
package io.melmetix.dsfm.fragments;

import android.content.Context;
import android.graphics.Color;

import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.models.LeaderboardManager.EntryView;
import io.melmetix.dsfm.models.LeaderboardManager.ViewProvider;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;

/**
 * Leaderboard that fills the fragment's own entry views and draws their text in dark colours.
 */
final class GuessCompleteLeaderboard extends LeaderboardManager implements ViewProvider {
    final GuessCompleteFragment fragment;

    public GuessCompleteLeaderboard(GuessCompleteFragment fragment, Context context, Drawing drawing) {
        super(context, drawing);
        this.fragment = fragment;
        // The provider is set only after the fragment field is assigned, since both provider
        // methods read fragment.entryViews.
        setViewProvider(this);
    }

    @Override
    public void configureView(EntryView entryView, int leaderboardRank, Guess guess) {
        // Base styling runs first, so the colours set below override whatever it chose.
        super.configureView(entryView, leaderboardRank, guess);
        entryView.nameTextView.setTextColor(Color.BLACK);
        // The string is ARGB: black at alpha 0x7F, which is 127 of 255, so the time text is about
        // half transparent.
        entryView.timeTextView.setTextColor(Color.parseColor("#7F000000"));
    }

    @Override
    public int getNumberOfLeaderboardEntryViews() {
        return fragment.entryViews.size();
    }

    @Override
    public EntryView getLeaderboardEntryView(int position) {
        // position must be below getNumberOfLeaderboardEntryViews(), or the list throws.
        return fragment.entryViews.get(position);
    }
}
