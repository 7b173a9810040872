package io.melmetix.dsfm.activities;

import android.content.DialogInterface;

/**
 * On cancel, passes the captured d.s, not the canceled DialogInterface, to MainActivity.
 */
final class MainDialogCancelListener2 implements DialogInterface.OnCancelListener {
    private final d.s dialog;

    private MainDialogCancelListener2(d.s dialog) {
        this.dialog = dialog;
    }

    /**
     * Instances come only from create().
     */
    public static DialogInterface.OnCancelListener create(d.s dialog) {
        return new MainDialogCancelListener2(dialog);
    }

    @Override
    public final void onCancel(DialogInterface dialog1) {
        MainActivity.onQuickDrawRequestCancel(this.dialog);
    }

}
