package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.realm.Drawing;

import rx.functions.Action1;

/**
 * Callback that creates the drawing for the captured container, ignoring the value passed
 * in.
 */
final class PreviewUploadSuccessAction implements Action1 {
  private final DrawFragment drawFragment;
  private final Drawing.ShareContainer shareContainer;

  PreviewUploadSuccessAction(DrawFragment drawFragment, Drawing.ShareContainer shareContainer) {
    this.drawFragment = drawFragment;
    this.shareContainer = shareContainer;
  }

  @Override public void call(Object value) {
    // The container captured before the upload is the one createDrawing receives, whatever the
    // upload emitted.
    drawFragment.createDrawing(shareContainer);
  }
}
