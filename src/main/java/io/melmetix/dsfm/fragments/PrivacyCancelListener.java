/*
 * Cancel handler for the progress HUD while the privacy request is still waiting out its
 * one-second delay.
 */
package io.melmetix.dsfm.fragments;

import android.content.DialogInterface;

import com.jenzz.materialpreference.SwitchPreference;

import io.melmetix.dsfm.models.realm.User;

final class PrivacyCancelListener implements DialogInterface.OnCancelListener {
    private final SettingsFragment fragment;
    private final SwitchPreference preference;
    private final User user;

    private PrivacyCancelListener(SettingsFragment fragment, SwitchPreference preference, User user) {
        this.fragment = fragment;
        this.preference = preference;
        this.user = user;
    }

    public static DialogInterface.OnCancelListener create(SettingsFragment fragment, SwitchPreference preference, User user) {
        return new PrivacyCancelListener(fragment, preference, user);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Passing null removes every pending callback and message on the fragment's handler,
        // including the queued request runnable, so the update never starts.
        fragment.handler.removeCallbacksAndMessages(null);
        // The switch is set back to the user's stored flag, undoing the state the tap showed.
        preference.setChecked(user.isPrivacyEnabled());
    }
}
