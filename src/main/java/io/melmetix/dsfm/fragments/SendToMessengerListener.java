/*
 * Click handler that calls the viewing fragment's sendToMessenger; ButterKnife's debouncing base
 * invokes doClick and drops clicks arriving in quick succession.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendToMessengerListener extends DebouncingOnClickListener {
  final ViewDrawingFragment$$ViewBinder binder;
  final ViewDrawingFragment fragment;

  SendToMessengerListener(ViewDrawingFragment$$ViewBinder binder, ViewDrawingFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.sendToMessenger();
  }
}
