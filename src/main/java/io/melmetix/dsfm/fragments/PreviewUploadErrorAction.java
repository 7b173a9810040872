package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Callback that reports a failed preview upload, ignoring its argument.
 */
final class PreviewUploadErrorAction implements Action1 {
  private final DrawFragment drawFragment;

  PreviewUploadErrorAction(DrawFragment drawFragment) {
    this.drawFragment = drawFragment;
  }

  @Override public void call(Object value) {
    // The error value is dropped; onPreviewUploadError gets no detail of the failure.
    drawFragment.onPreviewUploadError();
  }
}
