/*
 * Click handler that calls the viewing fragment's shareDrawing; doClick runs from ButterKnife's
 * debouncing base, which ignores rapid repeat clicks.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShareDrawingListener extends DebouncingOnClickListener {
  final ViewDrawingFragment$$ViewBinder binder;
  final ViewDrawingFragment fragment;

  ShareDrawingListener(ViewDrawingFragment$$ViewBinder binder, ViewDrawingFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.shareDrawing();
  }
}
