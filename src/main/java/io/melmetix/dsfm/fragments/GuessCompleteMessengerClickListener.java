/*
 * Debounced click listener that calls sendToMessenger on the captured GuessCompleteFragment.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GuessCompleteMessengerClickListener extends DebouncingOnClickListener {

  final GuessCompleteFragment$$ViewBinder binder;
  final GuessCompleteFragment fragment;

  GuessCompleteMessengerClickListener(GuessCompleteFragment$$ViewBinder binder, GuessCompleteFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    // Quick repeat taps are dropped by the debouncing base class, so one send runs per tap burst.
    fragment.sendToMessenger();
  }
}
