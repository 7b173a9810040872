/*
 * Cancel handler for the HUD once the privacy request has been subscribed.
 */
package io.melmetix.dsfm.fragments;

import android.content.DialogInterface;

import com.jenzz.materialpreference.SwitchPreference;

import io.melmetix.dsfm.models.realm.User;

import rx.Subscription;

final class SubscriptionCancelListener implements DialogInterface.OnCancelListener {
    private final Subscription subscription;
    private final SwitchPreference preference;
    private final User user;

    private SubscriptionCancelListener(Subscription subscription, SwitchPreference preference, User user) {
        this.subscription = subscription;
        this.preference = preference;
        this.user = user;
    }

    public static DialogInterface.OnCancelListener create(Subscription subscription, SwitchPreference preference, User user) {
        return new SubscriptionCancelListener(subscription, preference, user);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // After unsubscribing, the request's callbacks are no longer delivered.
        subscription.unsubscribe();
        // The switch is restored to the user's stored flag, since the update is abandoned.
        preference.setChecked(user.isPrivacyEnabled());
    }
}
