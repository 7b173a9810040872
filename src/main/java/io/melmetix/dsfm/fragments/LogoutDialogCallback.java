package io.melmetix.dsfm.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.n;

import io.melmetix.dsfm.models.SessionManager;

/**
 * Positive-button callback of the logout dialog.
 */
final class LogoutDialogCallback extends n {
    final SettingsFragment fragment;

    LogoutDialogCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(MaterialDialog dialog) {
        super.a(dialog);
        // Logout runs only after the base handling of the click.
        SessionManager.getInstance().logout();
    }
}
