package io.melmetix.dsfm.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;

import io.melmetix.dsfm.notifications.model.GuessNotificationData;
import io.melmetix.dsfm.notifications.model.NotificationData;

/**
 * Reads push messages into NotificationData and posts the system notifications built for them.
 */
public class NotificationHelper {
    // Keys of the message's notification bundle.
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    // Keys of the message's data; a message about a drawing to guess carries both.
    private static final String KEY_DRAWING_ID = "drawing_id";
    private static final String KEY_USER_ID = "user_id";

    private static NotificationHelper sSharedInstance;

    public final Context context;

    private NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first calls at once still create one instance; the context passed on any
     * later call is ignored.
     */
    public static synchronized NotificationHelper getInstance(Context context) {
        if (sSharedInstance == null) {
            // The application context is kept, so the singleton never holds an activity that
            // passed itself in.
            sSharedInstance = new NotificationHelper(context.getApplicationContext());
        }
        return sSharedInstance;
    }

    /**
     * The title and text come from the notification bundle; a drawing id in the data makes it a
     * guess notification. GCM delivers the data values as strings.
     */
    public static NotificationData createNotificationData(Bundle notification, Bundle data) {
        // getString returns null for a missing key, so title and text may be null.
        String title = notification.getString(KEY_TITLE);
        String message = notification.getString(KEY_BODY);
        if (data.containsKey(KEY_DRAWING_ID)) {
            // Long.parseLong throws NumberFormatException on a non-numeric value, and on null if
            // drawing_id comes without user_id.
            long drawingId = Long.parseLong(data.getString(KEY_DRAWING_ID));
            long userId = Long.parseLong(data.getString(KEY_USER_ID));
            return new GuessNotificationData(title, message, drawingId, userId);
        }
        return new NotificationData(title, message);
    }

    /**
     * Showing again with the same id replaces the notification already shown.
     */
    public void showNotification(int id, NotificationCompat.Builder builder) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // build() runs on every call, so changes made to the builder since the last show appear.
        notificationManager.notify(id, builder.build());
    }
}
