/*
 * Debounced click listener whose only action is to call done() on the captured
 * GuessCompleteFragment.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GuessCompleteDoneClickListener extends DebouncingOnClickListener {

  final GuessCompleteFragment$$ViewBinder binder;
  final GuessCompleteFragment fragment;

  GuessCompleteDoneClickListener(GuessCompleteFragment$$ViewBinder binder, GuessCompleteFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    // Debouncing means a double tap calls done() once, not twice.
    fragment.done();
  }
}
