package io.melmetix.dsfm.activities;

import android.content.DialogInterface;

/**
 * When the choose-drawing dialog is cancelled, this passes the stored callback on to
 * MainActivity's static cancel handler.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
  private final d.s callback;

  private DialogCancelListener(d.s callback) {
    this.callback = callback;
  }

  public static DialogInterface.OnCancelListener create(d.s s1) {
    return new DialogCancelListener(s1);
  }

  @Override
  public final void onCancel(DialogInterface p1) {
    MainActivity.onChooseDrawingCancel(callback);
  }
}
