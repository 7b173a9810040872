/*
 * Opens the support web page through an ACTION_VIEW intent and returns true to mark the click as
 * handled.
 */
package io.melmetix.dsfm.fragments;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class SupportClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private SupportClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new SupportClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The page address is fixed, including its language parameter; the account ID shown in the
        // summary is not sent with it.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://support.acme.example/a/draw-something-facebook-messenger/?l=en")));
        return true;
    }
}
