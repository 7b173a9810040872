package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Callback that reports a failed drawing creation, ignoring its argument.
 */
final class CreateDrawingErrorAction implements Action1 {
  private final DrawFragment drawFragment;

  CreateDrawingErrorAction(DrawFragment drawFragment) {
    this.drawFragment = drawFragment;
  }

  @Override public void call(Object value) {
    // The error value is dropped; onCreateDrawingError gets no detail of the failure.
    drawFragment.onCreateDrawingError();
  }
}
