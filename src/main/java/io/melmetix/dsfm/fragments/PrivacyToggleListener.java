/*
 * Handles a tap on the private-mode switch. It shows a cancellable wait HUD and builds the privacy
 * update for the current user from the switch's new checked value. It then posts a runnable that
 * subscribes to the update one second later on the fragment's handler.
 */
package io.melmetix.dsfm.fragments;

import android.preference.Preference;

import com.jenzz.materialpreference.SwitchPreference;
import com.zynga.dsfm.R;

import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.User;

import rx.Observable;

final class PrivacyToggleListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;
    private final SwitchPreference preference;

    private PrivacyToggleListener(SettingsFragment fragment, SwitchPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment, SwitchPreference preference) {
        return new PrivacyToggleListener(fragment, preference);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A logged-in session is assumed; a null user fails at getId() below.
        User user = SessionManager.getInstance().getUser();

        // ProgressHud.show may return null, so both cancel-listener hooks check for it.
        ProgressHud hud = ProgressHud.show(fragment.getActivity(), R.string.please_wait___);
        if (hud != null) {
            // Until the runnable runs, a cancel removes the pending post; PrivacyRequestRunnable
            // later swaps this listener for one that unsubscribes.
            hud.setOnCancelListener(PrivacyCancelListener.create(fragment, this.preference, user));
        }

        // this.preference is the stored switch; the method parameter of the same name is not used.
        Observable<User> privateObservable = User.API.updatePrivacy(user.getId(), this.preference.isChecked());

        // subscribed after one second; cancelling the HUD before then drops the pending request
        fragment.handler.postDelayed(PrivacyRequestRunnable.create(fragment, privateObservable, this.preference, user, hud), 1000);
        return true;
    }
}
