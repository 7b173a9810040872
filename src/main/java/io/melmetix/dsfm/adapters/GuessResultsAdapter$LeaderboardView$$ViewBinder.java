/*
 * Butter Knife binder for the leaderboard row: bind looks up the required title, no-guesses and
 * honourable mention text views by resource id and casts them into the holder's fields; unbind
 * clears all three so the holder stops referencing them.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class GuessResultsAdapter$LeaderboardView$$ViewBinder<T extends GuessResultsAdapter$LeaderboardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the failure message when the layout lacks this view.
    view = finder.findRequiredView(source, R.id.leaderboardFragment_titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.leaderboardFragment_titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.leaderboardFragment_noGuessesTextView, "field 'mNoGuessesTextView'");
    target.mNoGuessesTextView = finder.castView(view, R.id.leaderboardFragment_noGuessesTextView, "field 'mNoGuessesTextView'");
    view = finder.findRequiredView(source, R.id.guessResultsLeaderboard_honorableMentionTextView, "field 'mHonorableMentionsTextView'");
    target.mHonorableMentionsTextView = finder.castView(view, R.id.guessResultsLeaderboard_honorableMentionTextView, "field 'mHonorableMentionsTextView'");
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mNoGuessesTextView = null;
    target.mHonorableMentionsTextView = null;
  }
}
