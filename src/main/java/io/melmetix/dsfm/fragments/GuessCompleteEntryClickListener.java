/*
 * Leaderboard entry callback that passes the tapped entry's Guess to
 * GuessCompleteFragment.showGuesserGallery.
 */
package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.models.realm.Guess;

final class GuessCompleteEntryClickListener implements LeaderboardManager.OnEntryClickListener {

  private final GuessCompleteFragment fragment;

  private GuessCompleteEntryClickListener(GuessCompleteFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so instances come only from here.
   */
  public static LeaderboardManager.OnEntryClickListener create(GuessCompleteFragment fragment) {
    return new GuessCompleteEntryClickListener(fragment);
  }

  /**
   * The EntryView is ignored; only the Guess decides whose gallery is shown.
   */
  @Override public final void onClick(LeaderboardManager.EntryView view, Guess guess) {
    GuessCompleteFragment.showGuesserGallery(fragment, guess);
  }
}
