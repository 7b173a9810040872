// Stand-in for the Android support library's NotificationCompat.BigTextStyle (support-v4, not served as a jar),
// under the name this app calls it by: only the members the app calls.
package android.support.v4.app;

import android.app.Notification;

/**
 * The expanded form of a notification that shows a long text.
 */
public class bg {
    /** The framework style that the builder puts on the notification. */
    public final Notification.BigTextStyle style = new Notification.BigTextStyle();

    /** Sets the long text (bigText). */
    public bg a(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
