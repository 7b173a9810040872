package io.melmetix.dsfm.notifications;

import android.support.v7.app.NotificationCompat;

import rx.functions.Action1;

import io.melmetix.dsfm.models.realm.User;

/**
 * Gets the sender of a guess notification and loads their profile picture. Once it is loaded it
 * becomes the large icon, and the notification is shown again with the same builder and id, so
 * the one already shown updates. If the picture fails, ClearAction leaves it as it is.
 */
public final class ProfilePictureAction implements Action1<User> {
    private final NotificationHelper helper;
    private final NotificationCompat.Builder builder;
    /**
     * Must be the id the notification was first shown with, or a second notification appears
     * instead of an update.
     */
    private final int id;

    /**
     * userId names the sender; the User that arrives is that user.
     */
    public ProfilePictureAction(NotificationHelper helper, long userId, NotificationCompat.Builder builder, int id) {
        this.helper = helper;
        this.builder = builder;
        this.id = id;
    }

    @Override
    public final void call(User user) {
        User.getProfilePicture(user, bitmap -> {
            // Changes the shared builder, so any later build from it also carries this icon.
            builder.setLargeIcon(bitmap);
            helper.showNotification(id, builder);
        }, ClearAction.getInstance());
    }
}
