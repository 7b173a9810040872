package io.melmetix.dsfm.notifications;

import android.util.Log;

import rx.functions.Action1;

import io.melmetix.dsfm.models.realm.Drawing;

/**
 * Gets the drawing of a guess notification. Drawing.API.get has already stored it by the time it
 * arrives here, so the guess screen that the notification opens finds it by id; nothing more is
 * done with it.
 */
public final class DismissAction implements Action1<Drawing> {
    private static final String TAG = DismissAction.class.getSimpleName();

    /**
     * Used only in the log line; the drawing that arrives is not checked against it.
     */
    private final long drawingId;

    public DismissAction(long drawingId) {
        this.drawingId = drawingId;
    }

    @Override
    public final void call(Drawing drawing) {
        Log.d(TAG, "Drawing " + drawingId + " is stored for its notification");
    }
}
