/*
 * Debounced click listener that calls showHideStrokeWidthSlider on the captured
 * DrawingToolbarFragment.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StrokeWidthToggleClickListener extends DebouncingOnClickListener {

  final DrawingToolbarFragment$$ViewBinder binder;
  final DrawingToolbarFragment fragment;

  StrokeWidthToggleClickListener(DrawingToolbarFragment$$ViewBinder binder, DrawingToolbarFragment fragment) {

    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View v) {
    // Debouncing keeps a double tap from toggling twice and landing back in the starting state.
    fragment.showHideStrokeWidthSlider();
  }
}
