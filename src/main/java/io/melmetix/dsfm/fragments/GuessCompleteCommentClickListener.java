/*
 * Debounced Butter Knife click listener that calls showCommentDialog on the GuessCompleteFragment
 * captured at construction.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GuessCompleteCommentClickListener extends DebouncingOnClickListener {

  final GuessCompleteFragment$$ViewBinder binder;
  final GuessCompleteFragment fragment;

  GuessCompleteCommentClickListener(GuessCompleteFragment$$ViewBinder binder, GuessCompleteFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    // Debouncing lets only the first of several quick taps reach here.
    fragment.showCommentDialog();
  }
}
