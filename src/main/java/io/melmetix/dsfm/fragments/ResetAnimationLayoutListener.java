/*
 * After the next layout pass of the canvas, resets the playback manager and skips it to the end,
 * then removes itself so this happens once.
 */
package io.melmetix.dsfm.fragments;

import android.view.ViewTreeObserver;

final class ResetAnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ViewDrawingFragment fragment;

  ResetAnimationLayoutListener(ViewDrawingFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onGlobalLayout() {
    fragment.playbackManager.reset();
    fragment.playbackManager.skipToEnd(true);
    fragment.mDrawingCanvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
