/*
 * Opens the terms-of-service page in an app that handles ACTION_VIEW for its web address.
 * Returning true marks the preference click as handled.
 */
package io.melmetix.dsfm.fragments;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class TermsClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private TermsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new TermsClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Throws ActivityNotFoundException if no app can view web addresses.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.acme.example/legal/terms-of-service")));
        return true;
    }
}
