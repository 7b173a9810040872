/*
 * Leaderboard row used inside the guess results leaderboard view. Its constructor runs the base
 * entry view setup first, then replaces the avatar initials colour, the default avatar drawable
 * and the name and time text colours with its own.
 */
package io.melmetix.dsfm.adapters;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import io.melmetix.dsfm.models.LeaderboardManager;

public final class LeaderboardEntryView extends LeaderboardManager.EntryView {
    final GuessResultsAdapter$LeaderboardView leaderboardView;

    public LeaderboardEntryView(GuessResultsAdapter$LeaderboardView leaderboardView, View itemView) {
        super(itemView);
        this.leaderboardView = leaderboardView;
        userAvatarView.setInitialsTextColor(Color.WHITE);
        defaultUserAvatarDrawable = new ColorDrawable(Color.parseColor("#4D000000"));
        nameTextView.setTextColor(Color.BLACK);
        timeTextView.setTextColor(Color.parseColor("#7F000000"));
    }
}
