/*
 * An RxJava Action1 that ignores the value it receives and calls onStartDrawing on the main
 * activity it was given.
 */
package io.melmetix.dsfm.activities;

import rx.functions.Action1;

final class StartDrawingAction implements Action1 {
    private final MainActivity activity;

    StartDrawingAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        activity.onStartDrawing();
    }

}
