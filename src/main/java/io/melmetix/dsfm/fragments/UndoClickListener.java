/*
 * Debounced Butter Knife click listener that calls onUndo on the captured DrawingToolbarFragment.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UndoClickListener extends DebouncingOnClickListener {

  final DrawingToolbarFragment$$ViewBinder binder;
  final DrawingToolbarFragment fragment;

  UndoClickListener(DrawingToolbarFragment$$ViewBinder binder, DrawingToolbarFragment fragment) {

    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    // One undo per debounce window, however many taps arrive inside it.
    fragment.onUndo();
  }
}
