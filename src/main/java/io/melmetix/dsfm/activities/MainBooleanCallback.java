package io.melmetix.dsfm.activities;

/**
 * Forwards the stored flag to showLoadError when called and ignores the task value.
 */
final class MainBooleanCallback implements d.c.b_2 {
    private final MainActivity activity;

    private final boolean enabled;

    MainBooleanCallback(MainActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void call(Object task) {
        activity.showLoadError(enabled);
    }
}
