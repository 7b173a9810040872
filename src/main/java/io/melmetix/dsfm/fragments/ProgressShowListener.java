/*
 * Runs after the HUD's dialog is shown. It clears the focus-blocking flag from the dialog window's
 * attributes, then has the activity's window manager apply those attributes to the window's decor
 * view.
 */
package io.melmetix.dsfm.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the HUD's dialog focusable again once it is shown.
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
        // If the HUD has no dialog at show time, nothing is changed.
        if (hud.getDialog() != null) {
            Window shownWindow = hud.getDialog().getWindow();
            shownWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            ((WindowManager) hud.getActivity().getSystemService(Context.WINDOW_SERVICE))
                    .updateViewLayout(shownWindow.getDecorView(), shownWindow.getAttributes());
        }
    }
}
