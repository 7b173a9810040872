// Stand-in for the Android support library's NotificationCompat (support-v4, not served as a jar): only the members
// the app calls.
package android.support.v4.app;

import android.app.Notification;

public class NotificationCompat {

    /**
     * The expanded form of a notification that shows a long text.
     */
    public static class BigTextStyle {
        /** The framework style that the builder puts on the notification. */
        public final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }
}
