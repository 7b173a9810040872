package io.melmetix.dsfm.fragments;

import android.view.MotionEvent;
import android.view.View;

final class DrawingToolbarTouchListener implements View.OnTouchListener {

  private final DrawingToolbarFragment toolbarFragment;

  private DrawingToolbarTouchListener(DrawingToolbarFragment toolbarFragment) {
    this.toolbarFragment = toolbarFragment;
  }

  /**
   * Each call wraps the given toolbar fragment in a new touch listener.
   */
  public static View.OnTouchListener create(DrawingToolbarFragment toolbarFragment) {
    return new DrawingToolbarTouchListener(toolbarFragment);
  }

  /**
   * The returned flag decides whether the touch is consumed, so it must come from the fragment's
   * handler.
   */
  @Override public final boolean onTouch(View v, MotionEvent event) {
    return DrawingToolbarFragment.handleToolbarTouch(toolbarFragment, event);
  }
}
