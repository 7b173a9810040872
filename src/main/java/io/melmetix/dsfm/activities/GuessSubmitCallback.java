package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Calls the static onGuessUnderway once the guess submission completes.
 */
final class GuessSubmitCallback implements Action1 {
  private final GuessActivity activity;

  GuessSubmitCallback(GuessActivity activity) {
    this.activity = activity;
  }

  @Override public final void call(Object ignore) {
    GuessActivity.onGuessUnderway();
  }
}
