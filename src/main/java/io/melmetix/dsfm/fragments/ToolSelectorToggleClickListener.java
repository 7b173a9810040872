/*
 * Debounced click listener that calls showHideToolSelector on the captured DrawingToolbarFragment.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ToolSelectorToggleClickListener extends DebouncingOnClickListener {

  final DrawingToolbarFragment$$ViewBinder binder;
  final DrawingToolbarFragment fragment;

  ToolSelectorToggleClickListener(DrawingToolbarFragment$$ViewBinder binder, DrawingToolbarFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    // Without debouncing, a quick double tap would toggle twice and cancel itself out.
    fragment.showHideToolSelector();
  }
}
