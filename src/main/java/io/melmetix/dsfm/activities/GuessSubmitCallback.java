package io.melmetix.dsfm.activities;

/**
 * Calls the static onGuessUnderway once the guess submission completes.
 */
final class GuessSubmitCallback implements d.c.b_2 {
  private final GuessActivity activity;

  GuessSubmitCallback(GuessActivity activity) {
    this.activity = activity;
  }

  @Override public final void call(Object ignore) {
    GuessActivity.onGuessUnderway();
  }
}
