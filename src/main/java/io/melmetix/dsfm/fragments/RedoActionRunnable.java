package io.melmetix.dsfm.fragments;

/**
 * Callback that redoes, ignoring its argument.
 */
final class RedoActionRunnable implements d.c.b_2 {
  private final DrawFragment drawFragment;

  RedoActionRunnable(DrawFragment drawFragment) {
    this.drawFragment = drawFragment;
  }

  @Override public void call(Object value) {
    DrawFragment.redo(drawFragment);
  }
}
