package io.melmetix.dsfm.fragments;

import android.preference.Preference;

import com.afollestad.materialdialogs.m;
import com.zynga.dsfm.R;

/**
 * Asks for confirmation before logging out; nothing happens until the positive button.
 */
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
        m dialog = new m(fragment.getActivity());
        dialog.a(R.string.log_out)
                .b(R.string.log_out_confirmation_message)
                .c(R.string.log_out)
                .d(android.R.string.no)
                .a(new LogoutDialogCallback(fragment));
        // Shows the dialog; the builder calls above only configure it.
        dialog.d();
        return true;
    }
}
