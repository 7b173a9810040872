package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.realm.Drawing;

import rx.functions.Action1;

/**
 * Callback that uploads the preview for the captured container; the value passed to call is ignored.
 */
final class PreviewUrlSuccessAction implements Action1 {
  private final DrawFragment drawFragment;
  private final Drawing.ShareContainer shareContainer;

  PreviewUrlSuccessAction(DrawFragment drawFragment, Drawing.ShareContainer shareContainer) {
    this.drawFragment = drawFragment;
    this.shareContainer = shareContainer;
  }

  @Override public void call(Object value) {
    // The URL result is not forwarded, so uploadPreviewImage must take what it needs from the
    // container or the fragment.
    drawFragment.uploadPreviewImage(shareContainer);
  }
}
