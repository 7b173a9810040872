package io.melmetix.dsfm.fragments;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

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
   * Tints the touched button itself, not a fragment's, so one instance works for any view; false
   * lets the click through.
   */
  @Override public final boolean onTouch(View v, MotionEvent event) {
    if (v instanceof ImageButton) {
      ImageButton button = (ImageButton) v;
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          button.setColorFilter(Color.parseColor("#B3FAFAFA"));
          break;
        case MotionEvent.ACTION_UP:
          button.setColorFilter(null);
          break;
        default:
          break;
      }
    }
    // Returning false lets the click still reach the ButterKnife click handler after the tint is
    // applied.
    return false;
  }
}
