/*
 * Touch listener for the stroke-width seek bar that tints its thumb with the fragment's
 * thumbColorFilter on press and removes the filter on release. Both the seek bar and the filter
 * are read from the fragment at each event, so they must be set before the first touch.
 */
package io.melmetix.dsfm.fragments;

import android.view.MotionEvent;
import android.view.View;

final class DrawingToolbarTouchListener implements View.OnTouchListener {

  private final DrawingToolbarFragment toolbarFragment;

  private DrawingToolbarTouchListener(DrawingToolbarFragment toolbarFragment) {
    this.toolbarFragment = toolbarFragment;
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static View.OnTouchListener create(DrawingToolbarFragment toolbarFragment) {
    return new DrawingToolbarTouchListener(toolbarFragment);
  }

  /**
   * Tints the seek bar thumb while touched; false lets the SeekBar handle the touch as usual.
   */
  @Override public final boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        toolbarFragment.mStrokeWidthSeekBar.getThumb().setColorFilter(toolbarFragment.thumbColorFilter);
        break;
      case MotionEvent.ACTION_UP:
        toolbarFragment.mStrokeWidthSeekBar.getThumb().setColorFilter(null);
        break;
      // ACTION_MOVE, ACTION_CANCEL and other actions leave the current filter as it is.
      default:
        break;
    }
    return false;
  }
}
