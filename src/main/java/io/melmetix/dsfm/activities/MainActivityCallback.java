package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Rx action that discards its value and, when called, makes the held MainActivity start getting
 * notifications.
 */
final class MainActivityCallback implements Action1 {
    private final MainActivity activity;

    MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object task) {
        activity.startGettingNotifications();
    }
}
