/*
 * Click handler that asks the viewing fragment to show its drawing actions dialog; ButterKnife's
 * debouncing base invokes doClick and ignores rapid repeat clicks.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowDrawingActionsDialogListener extends DebouncingOnClickListener {
  final ViewDrawingFragment$$ViewBinder binder;
  final ViewDrawingFragment fragment;

  ShowDrawingActionsDialogListener(ViewDrawingFragment$$ViewBinder binder,
      ViewDrawingFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.showDrawingActionsDialog();
  }
}
