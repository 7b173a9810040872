/*
 * Receives push messages, turns those that carry a notification bundle into NotificationData and
 * posts them on the default EventBus. The service registers itself on the bus while it is alive,
 * so a posted notification that no other subscriber handles comes back to it as a
 * NoSubscriberEvent and is shown as a system notification. For guess notifications it then starts
 * fetching the drawing and the sender's user record.
 */
package io.melmetix.dsfm.services.gcm;

import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmListenerService;

import com.zynga.dsfm.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.NoSubscriberEvent;

import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.notifications.ClearAction;
import io.melmetix.dsfm.notifications.DismissAction;
import io.melmetix.dsfm.notifications.NoopAction;
import io.melmetix.dsfm.notifications.NotificationHelper;
import io.melmetix.dsfm.notifications.ProfilePictureAction;
import io.melmetix.dsfm.notifications.model.GuessNotificationData;
import io.melmetix.dsfm.notifications.model.NotificationData;

public class GCMService extends GcmListenerService {
    private static final String TAG = GCMService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering lets onEvent receive NoSubscriberEvent; onDestroy undoes it so the bus does
        // not keep a destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onMessageReceived(String from, Bundle gcmBundle) {
        Bundle notificationBundle = gcmBundle.getBundle("notification");
        // Messages without a notification bundle are dropped; these two keys are removed so that
        // only the data payload reaches createNotificationData.
        if (null != notificationBundle) {
            gcmBundle.remove("notification");
            gcmBundle.remove("collapse_key");
            NotificationData notification = NotificationHelper.createNotificationData(notificationBundle, gcmBundle);
            EventBus.getDefault().post(notification);
        }
    }

    public void onEvent(NoSubscriberEvent event) {
        // The cast relies on every unhandled event that reaches this method being a
        // NotificationData.
        NotificationData notificationData = (NotificationData) event.originalEvent;
        NotificationHelper notificationHelper = NotificationHelper.getInstance(this);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationHelper.context);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_push_notif);
        builder.setColor(notificationHelper.context.getResources().getColor(R.color.dsfm_blue));
        builder.setContentTitle(notificationData.getTitle());
        String message = notificationData.getMessage();
        if (!TextUtils.isEmpty(message)) {
            builder.setContentText(message);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        builder.setContentIntent(notificationData.getContentIntent());

        // Notification id taken from the clock, limited to 16 bits
        int id = (int) (System.currentTimeMillis() % 65536L);

        // The id comes from the clock: 1,000,070,000 ms gives 56,176, and ids repeat every 65,536
        // ms. The same id and builder are passed to ProfilePictureAction below.
        notificationHelper.showNotification(id, builder);

        if (notificationData instanceof GuessNotificationData) {
            long drawingId = ((GuessNotificationData) notificationData).drawingId;
            // Both fetches start after the notification is shown, so it appears without waiting
            // for them; errors from the drawing fetch go to NoopAction, which ignores them.
            Drawing.API.get(drawingId)
                    .subscribe(new DismissAction(drawingId), NoopAction.getInstance());

            long userId = ((GuessNotificationData) notificationData).userId;
            User.API.get(userId)
                    .subscribe(new ProfilePictureAction(notificationHelper, userId, builder, id), ClearAction.getInstance());
        }

    }
}
