/*
 * Click handler that asks the viewing fragment to show its guess results; ButterKnife's debouncing
 * base invokes doClick and drops rapid repeat clicks.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowGuessResultsListener extends DebouncingOnClickListener {
  final ViewDrawingFragment$$ViewBinder binder;
  final ViewDrawingFragment fragment;

  ShowGuessResultsListener(ViewDrawingFragment$$ViewBinder binder, ViewDrawingFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.showGuessResults();
  }
}
