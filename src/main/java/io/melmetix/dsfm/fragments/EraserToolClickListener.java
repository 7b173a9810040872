/*
 * Debounced Butter Knife click listener that switches the captured DrawingToolbarFragment to the
 * eraser tool on each accepted click.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class EraserToolClickListener extends DebouncingOnClickListener {

  final DrawingToolbarFragment$$ViewBinder binder;
  final DrawingToolbarFragment fragment;

  EraserToolClickListener(DrawingToolbarFragment$$ViewBinder binder, DrawingToolbarFragment fragment) {

    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    // The clicked view is ignored, because the target fragment was fixed at construction.
    fragment.setEraserToolActive();
  }
}
