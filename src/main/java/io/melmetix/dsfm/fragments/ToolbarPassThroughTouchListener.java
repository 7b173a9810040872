package io.melmetix.dsfm.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds no state, so a single shared instance serves every view it is attached to.
 */
final class ToolbarPassThroughTouchListener implements View.OnTouchListener {

  private static final ToolbarPassThroughTouchListener INSTANCE = new ToolbarPassThroughTouchListener();

  private ToolbarPassThroughTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  /**
   * Delegates with the touched view itself, not a fragment, so one instance works for any view.
   */
  @Override public final boolean onTouch(View v, MotionEvent event) {
    return DrawingToolbarFragment.handlePassThroughTouch(v, event);
  }
}
