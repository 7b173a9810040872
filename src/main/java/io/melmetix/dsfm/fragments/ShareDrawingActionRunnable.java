package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.realm.Drawing;

/**
 * Callback that shares the captured container; the value passed to call is ignored.
 */
final class ShareDrawingActionRunnable implements d.c.b_2 {
  private final DrawFragment drawFragment;
  private final Drawing.ShareContainer shareContainer;

  ShareDrawingActionRunnable(DrawFragment drawFragment, Drawing.ShareContainer shareContainer) {
    this.drawFragment = drawFragment;
    this.shareContainer = shareContainer;
  }

  @Override public void call(Object value) {
    DrawFragment.shareDrawing(drawFragment, shareContainer);
  }
}
