package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Rx action that ignores the value it receives and tells MainActivity to show its load error,
 * passing along whether the HUD should also be dismissed.
 */
final class LoadDrawingErrorCallback implements Action1 {
    private final MainActivity activity;

    private final boolean dismissHud;

    LoadDrawingErrorCallback(MainActivity activity, boolean dismissHud) {
        this.activity = activity;
        this.dismissHud = dismissHud;
    }

    @Override
    public final void call(Object task) {
        activity.showLoadError(dismissHud);
    }
}
