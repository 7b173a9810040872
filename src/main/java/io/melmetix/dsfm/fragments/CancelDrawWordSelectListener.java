/*
 * Built only through the static create factory, as the constructor is private; the returned
 * listener keeps the activity passed there and calls finish on it whenever the dialog is
 * cancelled.
 */
package io.melmetix.dsfm.fragments;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * When the word selection's wait is cancelled, finishes the captured activity.
 */
final class CancelDrawWordSelectListener implements DialogInterface.OnCancelListener {
  private final Activity activity;

  private CancelDrawWordSelectListener(Activity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnCancelListener create(Activity activity) {
    return new CancelDrawWordSelectListener(activity);
  }

  @Override public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
