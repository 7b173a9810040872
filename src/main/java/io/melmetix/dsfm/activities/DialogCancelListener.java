/*
 * Cancel listener that hands its stored Subscription to MainActivity.onChooseDrawingCancel when
 * the dialog is cancelled. The dialog argument is ignored, and the static create method is the
 * only way to build one.
 */
package io.melmetix.dsfm.activities;

import android.content.DialogInterface;

import rx.Subscription;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
  private final Subscription callback;

  private DialogCancelListener(Subscription callback) {
    this.callback = callback;
  }

  public static DialogInterface.OnCancelListener create(Subscription subscription) {
    return new DialogCancelListener(subscription);
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    MainActivity.onChooseDrawingCancel(callback);
  }
}
