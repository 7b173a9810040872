/*
 * Forwards clicks on the shuffle button to the fragment's onShuffleButtonClicked; ButterKnife's
 * debouncing base class ignores further clicks until it re-enables itself through a message posted
 * to the view.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShuffleButtonClickListener extends DebouncingOnClickListener {

  /**
   * Kept alongside the fragment; doClick uses only the fragment.
   */
  final DrawWordSelectFragment$$ViewBinder binder;

  final DrawWordSelectFragment fragment;

  ShuffleButtonClickListener(DrawWordSelectFragment$$ViewBinder binder, DrawWordSelectFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    fragment.onShuffleButtonClicked(view);
  }
}
