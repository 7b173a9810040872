/*
 * Opens the privacy policy page in whichever app handles an ACTION_VIEW intent for the fixed web
 * address. Returning true marks the click as handled.
 */
package io.melmetix.dsfm.fragments;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private PrivacyPolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new PrivacyPolicyClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // startActivity throws ActivityNotFoundException if no installed app can view the address.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.acme.example/privacy/policy")));
        return true;
    }
}
