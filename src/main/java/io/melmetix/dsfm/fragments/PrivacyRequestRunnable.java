/*
 * Runs the delayed privacy update. It subscribes to the prepared request and gives the
 * subscription to the fragment, so the subscription is cleared with the view. It then rewires the
 * HUD's cancel action to unsubscribe, because the request is now in flight.
 */
package io.melmetix.dsfm.fragments;

import com.jenzz.materialpreference.SwitchPreference;

import io.melmetix.dsfm.models.realm.User;

import rx.Observable;
import rx.Subscription;

final class PrivacyRequestRunnable implements Runnable {
    private final SettingsFragment fragment;
    private final Observable<User> request;
    private final SwitchPreference preference;
    private final User user;
    private final ProgressHud hud;

    private PrivacyRequestRunnable(SettingsFragment fragment, Observable<User> request, SwitchPreference preference, User user, ProgressHud hud) {
        this.fragment = fragment;
        this.request = request;
        this.preference = preference;
        this.user = user;
        this.hud = hud;
    }

    public static Runnable create(SettingsFragment fragment, Observable<User> request, SwitchPreference preference, User user, ProgressHud hud) {
        return new PrivacyRequestRunnable(fragment, request, preference, user, hud);
    }

    @Override
    public void run() {
        // In RxJava 1 the arguments are subscribe(onNext, onError). An emitted user only dismisses
        // the HUD; an error dismisses it and also resets the switch to the user's stored flag.
        Subscription subscription = request.subscribe(new ProgressDismissCallback(fragment), new PrivacyUpdateCallback(fragment, preference, user));
        fragment.subscriptions.add(subscription);
        if (hud != null) {
            // This replaces the PrivacyCancelListener set at tap time, since removing handler
            // posts can no longer stop a request that is already subscribed.
            hud.setOnCancelListener(SubscriptionCancelListener.create(subscription, preference, user));
        }
    }
}
