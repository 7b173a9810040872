package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Callback that ignores its value and starts drawing.
 */
final class MainActivityAction implements Action1 {
    private final MainActivity activity;

    MainActivityAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        activity.onStartDrawing();
    }

}
