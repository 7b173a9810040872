package io.melmetix.dsfm.activities;

import android.content.DialogInterface;

import rx.Subscription;

/**
 * When the load-drawing dialog is cancelled, this hands the stored callback to MainActivity's
 * static cancel handler.
 */
final class MainDialogCancelListener implements DialogInterface.OnCancelListener {
    private final Subscription callback;

    private MainDialogCancelListener(Subscription callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnCancelListener create(Subscription s1) {
        return new MainDialogCancelListener(s1);
    }

    @Override
    public final void onCancel(DialogInterface task) {
        MainActivity.onLoadDrawingCancel(callback);
    }
}
