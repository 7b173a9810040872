package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Forwards the stored flag to showLoadError when called and ignores the task value.
 */
final class MainBooleanCallback implements Action1 {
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
