/*
 * Exposes the viewing fragment's entryViews to the leaderboard manager, reporting their count and
 * returning the one at a given index from the same collection.
 */
package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.LeaderboardManager;

final class LeaderboardEntryViewProvider implements LeaderboardManager.ViewProvider {
  final ViewDrawingFragment fragment;

  LeaderboardEntryViewProvider(ViewDrawingFragment fragment) {
    this.fragment = fragment;
  }

  @Override public int getNumberOfLeaderboardEntryViews() {
    return fragment.entryViews.size();
  }

  @Override public LeaderboardManager.EntryView getLeaderboardEntryView(int index) {
    return fragment.entryViews.get(index);
  }
}
