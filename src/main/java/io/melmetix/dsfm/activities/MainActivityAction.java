package io.melmetix.dsfm.activities;

/**
 * Callback that ignores its value and starts drawing.
 */
final class MainActivityAction implements d.c.b_2 {
    private final MainActivity activity;

    MainActivityAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        activity.onStartDrawing();
    }

}
