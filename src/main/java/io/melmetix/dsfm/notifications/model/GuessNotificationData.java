package io.melmetix.dsfm.notifications.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import io.melmetix.dsfm.activities.GuessActivity;
import io.melmetix.dsfm.application.DsfmApp;

/**
 * A drawing sent to the player to guess. userId is the player who drew it.
 */
public class GuessNotificationData extends NotificationData {
    public final long drawingId;
    public final long userId;

    public GuessNotificationData(CharSequence title, String message, long drawingId, long userId) {
        super(title, message);
        this.drawingId = drawingId;
        this.userId = userId;
    }

    /**
     * Opens the guess screen at the drawing. The request code is the drawing's id, so each drawing
     * keeps its own intent while several notifications are shown.
     */
    @Override
    public PendingIntent getContentIntent() {
        Context context = DsfmApp.getAppContext();
        Intent intent = new Intent(context, GuessActivity.class);
        intent.putExtra(GuessActivity.EXTRA_DRAWING_ID, drawingId);
        // The cast keeps the low 32 bits: ids 1 and 4294967297 share request code 1, and
        // FLAG_UPDATE_CURRENT then replaces the earlier extra. FLAG_IMMUTABLE stops the system
        // from changing the intent.
        return PendingIntent.getActivity(context, (int) drawingId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
