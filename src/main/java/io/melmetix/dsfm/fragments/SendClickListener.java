/*
 * Debounced Butter Knife click listener that calls onSend on the captured DrawingToolbarFragment.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendClickListener extends DebouncingOnClickListener {

  final DrawingToolbarFragment$$ViewBinder binder;
  final DrawingToolbarFragment fragment;

  SendClickListener(DrawingToolbarFragment$$ViewBinder binder, DrawingToolbarFragment fragment) {

    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {

    // Rapid repeat taps are dropped before reaching here, so onSend runs once per burst.
    fragment.onSend();
  }
}
