package io.melmetix.dsfm.fragments;

import android.content.DialogInterface;

/**
 * Notifies the HUD once its dialog is shown.
 */
final class ProgressShowListener implements DialogInterface.OnShowListener {
    private final ProgressHud hud;

    private ProgressShowListener(ProgressHud hud) {
        this.hud = hud;
    }

    public static DialogInterface.OnShowListener create(ProgressHud hud) {
        return new ProgressShowListener(hud);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ProgressHud.access$1100(hud);
    }
}
