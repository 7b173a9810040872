package io.melmetix.dsfm.fragments;

/**
 * Callback that clears the drawing, ignoring its argument.
 */
final class ClearDrawingActionRunnable implements d.c.b_2 {
  private final DrawFragment drawFragment;

  ClearDrawingActionRunnable(DrawFragment drawFragment) {
    this.drawFragment = drawFragment;
  }

  @Override public void call(Object value) {
    DrawFragment.clearDrawing(drawFragment);
  }
}
