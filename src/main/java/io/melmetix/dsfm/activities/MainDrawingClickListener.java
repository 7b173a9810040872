package io.melmetix.dsfm.activities;

import android.view.View;

import io.melmetix.dsfm.notifications.model.GuessNotificationData;

/**
 * Click listener that captures a GuessNotificationData and a dialog when it is created. On click
 * it passes both to MainActivity.guessWordForDrawing and ignores the clicked view.
 */
final class MainDrawingClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final GuessNotificationData drawing;

    /**
     * Passed back unchanged to guessWordForDrawing together with the drawing.
     */
    private final de.b.a.a.a.c_2 dialog;

    private MainDrawingClickListener(MainActivity activity, GuessNotificationData drawing, de.b.a.a.a.c_2 dialog) {
        this.activity = activity;
        this.drawing = drawing;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(MainActivity activity, GuessNotificationData drawing, de.b.a.a.a.c_2 alertDialog) {
        return new MainDrawingClickListener(activity, drawing, alertDialog);
    }

    @Override
    public final void onClick(View view) {
        activity.guessWordForDrawing(drawing, dialog);
    }
}
