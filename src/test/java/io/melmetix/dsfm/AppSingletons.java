package io.melmetix.dsfm;

import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.notifications.NotificationHelper;
import io.melmetix.dsfm.services.ZTrack;

import java.lang.reflect.Field;

/**
 * On a device the app's singletons are made once per process, after its Application. Under
 * Robolectric each test makes a new Application, but the singletons stay in their static fields
 * with the old one's context (SessionManager would broadcast a logout to the old application).
 * forget() drops them, so that the next test's Application starts as a new process does: call it
 * when a test ends and before a class's first test.
 */
public final class AppSingletons {

    private AppSingletons() {
    }

    public static void forget() {
        clear(SessionManager.class, "sSharedInstance");
        clear(ZTrack.class, "instance");
        clear(Drawing.PreviewImageLoader.class, "sSharedInstance");
        clear(User.ProfileImageLoader.class, "sSharedInstance");
        clear(NotificationHelper.class, "sSharedInstance");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
