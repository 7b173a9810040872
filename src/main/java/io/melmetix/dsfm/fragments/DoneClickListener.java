/*
 * Click handler for the viewing fragment's done action; ButterKnife's debouncing base calls
 * doClick and drops clicks that arrive in quick succession.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DoneClickListener extends DebouncingOnClickListener {
  final ViewDrawingFragment$$ViewBinder binder;
  final ViewDrawingFragment fragment;

  DoneClickListener(ViewDrawingFragment$$ViewBinder binder, ViewDrawingFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.done();
  }
}
