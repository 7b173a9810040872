package io.melmetix.dsfm.activities;

import android.content.DialogInterface;

import rx.Subscription;

/**
 * When the choose-drawing dialog is cancelled, this passes the stored callback on to
 * MainActivity's static cancel handler.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
  private final Subscription callback;

  private DialogCancelListener(Subscription callback) {
    this.callback = callback;
  }

  public static DialogInterface.OnCancelListener create(Subscription s1) {
    return new DialogCancelListener(s1);
  }

  @Override
  public final void onCancel(DialogInterface p1) {
    MainActivity.onChooseDrawingCancel(callback);
  }
}
