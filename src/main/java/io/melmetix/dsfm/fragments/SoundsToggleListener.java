/*
 * Saves the sound switch into the settings file under the key that SettingsFragment reads at
 * startup. The value written is the switch's checked state at click time.
 */
package io.melmetix.dsfm.fragments;

import android.preference.Preference;

import com.jenzz.materialpreference.SwitchPreference;

final class SoundsToggleListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;
    private final SwitchPreference preference;

    private SoundsToggleListener(SettingsFragment fragment, SwitchPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment, SwitchPreference preference) {
        return new SoundsToggleListener(fragment, preference);
    }

    @Override
    public boolean onPreferenceClick(Preference p) {
        // apply() updates memory at once and writes to disk in the background. The click's
        // preference argument is ignored in favour of the stored switch.
        fragment.preferences.edit().putBoolean("com.zynga.dsfm.GameOptions.SoundsEnabled", preference.isChecked()).apply();
        return true;
    }
}
