/*
 * Routes clicks on a fourth word button to onWordButtonClick, passing the clicked view; the
 * debouncing base class ignores repeat taps until its posted re-enable message runs.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WordButtonClickListener4 extends DebouncingOnClickListener {

  /**
   * Kept together with the fragment; click handling needs just the fragment.
   */
  final DrawWordSelectFragment$$ViewBinder binder;

  final DrawWordSelectFragment fragment;

  WordButtonClickListener4(DrawWordSelectFragment$$ViewBinder binder, DrawWordSelectFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    fragment.onWordButtonClick(view);
  }
}
