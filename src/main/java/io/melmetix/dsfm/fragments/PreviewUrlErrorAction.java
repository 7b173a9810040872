package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Callback that reports a failed preview URL request, ignoring its argument.
 */
final class PreviewUrlErrorAction implements Action1 {
  private final DrawFragment drawFragment;

  PreviewUrlErrorAction(DrawFragment drawFragment) {
    this.drawFragment = drawFragment;
  }

  @Override public void call(Object value) {
    // The error value is dropped; onPreviewUrlError gets no detail of the failure.
    drawFragment.onPreviewUrlError();
  }
}
