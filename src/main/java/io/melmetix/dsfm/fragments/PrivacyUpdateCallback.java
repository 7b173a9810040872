/*
 * Used as the error handler of the privacy request. It dismisses the HUD and sets the switch back
 * to the stored flag of the user captured at tap time.
 */
package io.melmetix.dsfm.fragments;

import com.jenzz.materialpreference.SwitchPreference;

import rx.functions.Action1;
import io.melmetix.dsfm.models.realm.User;

final class PrivacyUpdateCallback implements Action1 {
    private final SettingsFragment fragment;
    private final SwitchPreference preference;
    private final User user;

    PrivacyUpdateCallback(SettingsFragment fragment, SwitchPreference preference, User user) {
        this.fragment = fragment;
        this.preference = preference;
        this.user = user;
    }

    @Override
    public void call(Object user) {
        ProgressHud.dismissHud(fragment.getActivity());
        preference.setChecked(this.user.isPrivacyEnabled());
    }
}
