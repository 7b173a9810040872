/*
 * Asks for confirmation before logging out. A click on the preference opens a dialog whose
 * positive button hands off to LogoutDialogCallback; the negative button uses the platform "no"
 * text and only closes the dialog.
 */
package io.melmetix.dsfm.fragments;

import android.preference.Preference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zynga.dsfm.R;

final class LogoutClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new LogoutClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(fragment.getActivity());
        dialog.title(R.string.log_out)
                .content(R.string.log_out_confirmation_message)
                .positiveText(R.string.log_out)
                .negativeText(android.R.string.no)
                .callback(new LogoutDialogCallback(fragment));
        dialog.show();
        // Returning true marks the click as handled, so the preference runs no default action of
        // its own.
        return true;
    }
}
