package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.realm.Drawing;

/**
 * Callback that shares the drawing result for the captured container, ignoring the value passed
 * in.
 */
final class ShareDrawingResultRunnable implements d.c.b_2 {
  private final DrawFragment drawFragment;
  private final Drawing.ShareContainer shareContainer;

  ShareDrawingResultRunnable(DrawFragment drawFragment, Drawing.ShareContainer shareContainer) {
    this.drawFragment = drawFragment;
    this.shareContainer = shareContainer;
  }

  @Override public void call(Object value) {
    DrawFragment.shareDrawingResult(drawFragment, shareContainer);
  }
}
