/*
 * Forwards each click to onClear on the DrawingToolbarFragment it was built with, after
 * DebouncingOnClickListener has dropped quick repeat taps.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ClearClickListener extends DebouncingOnClickListener {

  final DrawingToolbarFragment$$ViewBinder binder;
  final DrawingToolbarFragment fragment;

  ClearClickListener(DrawingToolbarFragment$$ViewBinder binder, DrawingToolbarFragment fragment) {

    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    // Only one call per debounce window reaches here, so a double tap does not run onClear twice.
    fragment.onClear();
  }
}
