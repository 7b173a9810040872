/*
 * Debounced Butter Knife click listener that switches the captured DrawingToolbarFragment to the
 * pencil tool on each accepted click.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PencilToolClickListener extends DebouncingOnClickListener {

  final DrawingToolbarFragment$$ViewBinder binder;
  final DrawingToolbarFragment fragment;

  PencilToolClickListener(DrawingToolbarFragment$$ViewBinder binder, DrawingToolbarFragment fragment) {

    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    // The view argument is not used; the fragment was fixed at construction.
    fragment.setPencilToolActive();
  }
}
