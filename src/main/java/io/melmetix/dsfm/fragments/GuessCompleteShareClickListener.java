/*
 * Debounced click listener that calls shareDrawing on the captured GuessCompleteFragment.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GuessCompleteShareClickListener extends DebouncingOnClickListener {

  final GuessCompleteFragment$$ViewBinder binder;
  final GuessCompleteFragment fragment;

  GuessCompleteShareClickListener(GuessCompleteFragment$$ViewBinder binder, GuessCompleteFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    // A double tap inside the debounce window starts shareDrawing once, not twice.
    fragment.shareDrawing();
  }
}
