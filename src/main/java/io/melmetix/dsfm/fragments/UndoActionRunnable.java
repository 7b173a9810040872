package io.melmetix.dsfm.fragments;

/**
 * Callback that undoes, ignoring its argument.
 */
final class UndoActionRunnable implements d.c.b_2 {
  private final DrawFragment drawFragment;

  UndoActionRunnable(DrawFragment drawFragment) {
    this.drawFragment = drawFragment;
  }

  @Override public void call(Object value) {
    DrawFragment.undo(drawFragment);
  }
}
