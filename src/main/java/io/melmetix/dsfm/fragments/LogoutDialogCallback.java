/*
 * Dialog button callback that ends the session through the shared SessionManager, but only when
 * the positive button is pressed.
 */
package io.melmetix.dsfm.fragments;

import com.afollestad.materialdialogs.MaterialDialog;

import io.melmetix.dsfm.models.SessionManager;

final class LogoutDialogCallback extends MaterialDialog.ButtonCallback {
    final SettingsFragment fragment;

    LogoutDialogCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        SessionManager.getInstance().logout();
    }
}
