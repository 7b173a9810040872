package io.melmetix.dsfm.notifications.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import io.melmetix.dsfm.application.DsfmApp;

/**
 * What a push message shows: its title and text, and where a tap leads. A plain message opens the
 * app at its launcher screen; subclasses lead somewhere more specific.
 */
public class NotificationData {
    private final CharSequence title;
    private final String message;

    public NotificationData(CharSequence title, String message) {
        this.title = title;
        this.message = message;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public PendingIntent getContentIntent() {
        Context context = DsfmApp.getAppContext();
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 for every plain notification, so they all share one PendingIntent, which
        // FLAG_UPDATE_CURRENT updates to the latest intent.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
