// Stand-in for the Android support library's NotificationCompat.Builder (appcompat-v7, not served as a jar), under
// the name this app calls it by: only the members the app calls, building a framework Notification.
package android.support.v7.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.bg;

/**
 * Builds a notification. From Android 8 on it is posted on the app's default channel, which the builder creates.
 */
public class au {
    static final String DEFAULT_CHANNEL_ID = "default";

    private final Notification.Builder builder;

    public au(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                final CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                manager.createNotificationChannel(
                        new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, DEFAULT_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    /** The notification goes away when tapped (setAutoCancel(true)). */
    public au a() {
        builder.setAutoCancel(true);
        return this;
    }

    /** Sets the small icon (setSmallIcon). */
    public au a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Sets the accent colour (setColor). */
    public au b(int argb) {
        builder.setColor(argb);
        return this;
    }

    /** Sets the title (setContentTitle). */
    public au a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Sets the text (setContentText). */
    public au b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Sets the expanded style (setStyle). */
    public au a(bg style) {
        builder.setStyle(style.style);
        return this;
    }

    /** Sets the intent sent when the notification is tapped (setContentIntent). */
    public au a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public au setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    public Notification build() {
        return builder.build();
    }
}
