package io.melmetix.dsfm.activities;

import android.content.DialogInterface;

import rx.Subscription;

/**
 * On cancel, passes the captured Subscription, not the canceled DialogInterface, to MainActivity.
 */
final class MainDialogCancelListener2 implements DialogInterface.OnCancelListener {
    private final Subscription dialog;

    private MainDialogCancelListener2(Subscription dialog) {
        this.dialog = dialog;
    }

    /**
     * Instances come only from create().
     */
    public static DialogInterface.OnCancelListener create(Subscription dialog) {
        return new MainDialogCancelListener2(dialog);
    }

    @Override
    public final void onCancel(DialogInterface dialog1) {
        MainActivity.onQuickDrawRequestCancel(this.dialog);
    }

}
