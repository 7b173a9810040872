package io.melmetix.dsfm.activities;

/**
 * Starts getting notifications once the task it is attached to completes; the task value is
 * ignored.
 */
final class MainActivityCallback implements d.c.b_2 {
    private final MainActivity activity;

    MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object task) {
        activity.startGettingNotifications();
    }
}
