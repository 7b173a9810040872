package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Calls the static onCommentSent once the comment on the guess has been sent.
 */
final class CommentSentCallback implements Action1 {
  private final GuessActivity activity;

  CommentSentCallback(GuessActivity activity) {
    this.activity = activity;
  }

  /**
   * Receives the result of addFeedback, which is dropped; onCommentSent does nothing.
   */
  @Override public final void call(Object ignore) {
    GuessActivity.onCommentSent();
  }
}
