package io.melmetix.dsfm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.notifications.NotificationHelper;
import io.melmetix.dsfm.services.ZTrack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * What the app's tests share: the stand-in server, a login, a bounded wait on the main looper, and
 * the reset that ends each test as the end of a process would.
 * <p>
 * On a device the app's singletons are made once per process, after its Application. Under
 * Robolectric each test makes a new Application, but the singletons (and the Facebook stand-in's
 * SDK state) stay in their static fields with the old one's context: SessionManager would broadcast
 * a logout to the old application, and an activity never paused stays registered on EventBus.
 * A test class that runs the app's Application calls server() in @BeforeClass when it talks to the
 * stand-in server, starts its activities through startActivity, and calls reset() in @After, so
 * that the next test's Application starts as a new process does.
 */
public final class TestApp {
    /**
     * Ten seconds of real time, checked between 20 ms steps.
     */
    private static final long WAIT_MILLIS = 10000L;
    private static final long STEP_MILLIS = 20L;

    /** The stand-ins' switches that tests set (see LoginManager, GraphRequest, AdColony). */
    private static final String[] STAND_IN_PROPERTIES = {
            "fb.login.result", "fb.user.id", "fb.user.name", "adcolony.available", "adcolony.finish"};

    /**
     * Static like the singletons, so it spans tests until reset() empties it.
     */
    private static final List<ActivityController<?>> startedActivities = new ArrayList<>();

    private TestApp() {
    }

    /**
     * The stand-in server, started on first use. Call it in @BeforeClass, before the Application is
     * created, so the app's clients are built against it.
     */
    public static StandInServer server() {
        try {
            return StandInServer.shared();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates, starts and resumes the activity; reset() destroys it. */
    public static <T extends Activity> ActivityController<T> startActivity(Class<T> type) {
        return startActivity(type, null);
    }

    /** Creates, starts and resumes the activity with the intent; reset() destroys it. */
    public static <T extends Activity> ActivityController<T> startActivity(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        startedActivities.add(controller);
        return controller;
    }

    /** Logs in through SessionManager with the Facebook token, as the login screen does; gives the stored user. */
    public static User logIn(AccessToken token, String name) {
        // An array so the lambda can set it; the answer arrives while waitFor runs the main
        // looper.
        User[] user = {null};
        SessionManager.getInstance().loginWithCredentials(token, name).subscribe(loggedIn -> user[0] = loggedIn);
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /**
     * Runs the main looper, where the app gets its server answers, until the condition holds, for at
     * most ten seconds. Its clock moves on with real time, since some answers come after a delay.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (true) {
            // Runs what is already due first, so a condition that already holds costs no wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails only after a check, so a result arriving right at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Both clocks move: the looper's by 20 ms for delayed posts, and real time by 20 ms
            // for answers from other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            sleep();
        }
    }

    /** Runs the main looper for a while, so an answer that should not come has time to. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Unlike waitFor, this only calls idle(), so it never moves the looper's clock.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /**
     * Drops the app's singletons, as a new start of the process does; the next use makes them
     * anew with the current Application.
     */
    public static void forgetAppSingletons() {
        // Each name must match a static field exactly, or clear() fails the test.
        clear(SessionManager.class, "sSharedInstance");
        clear(ZTrack.class, "instance");
        clear(Drawing.PreviewImageLoader.class, "sSharedInstance");
        clear(User.ProfileImageLoader.class, "sSharedInstance");
        clear(NotificationHelper.class, "sSharedInstance");
    }

    /**
     * Call in @After: destroys the activities the test started, drops the app's singletons and the
     * Facebook stand-in's signed-in user and context, and clears the stand-ins' switches.
     */
    public static void reset() {
        try {
            // Closed newest first, the reverse of the order they were started.
            for (int i = startedActivities.size() - 1; i >= 0; i--) {
                // Paused, MainActivity leaves EventBus; destroyed, the activities leave the app-wide receivers.
                startedActivities.get(i).close();
            }
        } finally {
            // In finally, so a failing close still leaves the statics cleared for the next test.
            startedActivities.clear();
            forgetAppSingletons();
            // Facebook SDK statics, which outlive each test just as the app's singletons do.
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
            // Drops the old Application's context held in this static field.
            clear(com.facebook.FacebookSdk.class, "applicationContext");
            for (String property : STAND_IN_PROPERTIES) {
                // Cleared so no test sees a switch that an earlier test set.
                System.clearProperty(property);
            }
        }
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The target is null because these fields are static.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails loudly instead of leaving a stale singleton behind.
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(STEP_MILLIS);
        } catch (InterruptedException e) {
            // Turns an interruption into a test failure rather than a shortened wait.
            throw new AssertionError(e);
        }
    }
}
