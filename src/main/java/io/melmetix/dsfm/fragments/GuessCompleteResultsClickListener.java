/*
 * Debounced click listener that calls showGuessResults on the captured GuessCompleteFragment.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GuessCompleteResultsClickListener extends DebouncingOnClickListener {

  final GuessCompleteFragment$$ViewBinder binder;
  final GuessCompleteFragment fragment;

  GuessCompleteResultsClickListener(GuessCompleteFragment$$ViewBinder binder, GuessCompleteFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    // Only the first of rapid repeat clicks reaches this call.
    fragment.showGuessResults();
  }
}
