package io.melmetix.dsfm.activities;

import android.content.DialogInterface;

import rx.Subscription;

/**
 * Cancel listener that passes its stored Subscription to MainActivity.onLoadDrawingCancel and
 * ignores the dialog. It differs from DialogCancelListener only in which static MainActivity
 * handler it calls.
 */
final class MainDialogCancelListener implements DialogInterface.OnCancelListener {
    private final Subscription callback;

    private MainDialogCancelListener(Subscription callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnCancelListener create(Subscription subscription) {
        return new MainDialogCancelListener(subscription);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MainActivity.onLoadDrawingCancel(callback);
    }
}
