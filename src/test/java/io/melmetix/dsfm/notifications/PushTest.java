/*
 * Drives the push code under Robolectric by building GCMService, InstanceIDListenerService and
 * RegistrationIntentService with hand-made intents, against the server TestApp.server() starts. A
 * guess message for the server's first drawing becomes a system notification when no screen is up,
 * or a dialog when MainActivity is shown. Either one leads to GuessActivity with that drawing's
 * id, and the drawing is also fetched into Realm. Registration is followed through the app's queue
 * of started services: the token reaches the server's device_tokens and shared preferences once,
 * and is sent again only after InstanceIDListenerService reports a refresh.
 */
package io.melmetix.dsfm.notifications;

import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.settle;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.zynga.dsfm.R;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.activities.GuessActivity;
import io.melmetix.dsfm.activities.MainActivity;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.services.gcm.GCMService;
import io.melmetix.dsfm.services.gcm.InstanceIDListenerService;
import io.melmetix.dsfm.services.gcm.RegistrationIntentService;

import java.util.List;

/**
 * Push messages and push registration, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    @Before
    public void setUp() {
        server().reset();
        // The test application, whose notification manager, started services and shared
        // preferences are inspected.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void guessMessageWithNoScreenShowsNotificationThatOpensTheDrawing() {
        // A session exists before the message arrives.
        logInAsPushTester();
        // The first server drawing is the one guessMessage names.
        long drawingId = server().drawings().get(0).get("id").getAsLong();
        ServiceController<GCMService> service = Robolectric.buildService(GCMService.class, guessMessage()).create();
        // Delivers the message intent to the service as one start command, with start id 1.
        service.startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, since no screen is showing to take the message instead.
        assertEquals(1, shown.size());
        Notification shownNotification = shown.get(0);
        assertEquals("A drawing for you", shadowOf(shownNotification).getContentTitle().toString());
        assertEquals("Guess what your friend drew!", shadowOf(shownNotification).getContentText().toString());
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent.
        Intent opened = shadowOf(shownNotification.contentIntent).getSavedIntent();
        assertEquals(GuessActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(drawingId, opened.getLongExtra(GuessActivity.EXTRA_DRAWING_ID, -1L));

        // The drawing is fetched and kept, so the guess screen can open it.
        waitFor(() -> storedDrawing(drawingId) != null);
        service.destroy();
    }

    @Test
    public void guessMessageWithTheHomeScreenShownShowsItsDialog() {
        logInAsPushTester();
        long drawingId = server().drawings().get(0).get("id").getAsLong();
        // MainActivity is started before the message arrives, so the app shows its dialog instead
        // of a notification.
        ActivityController<MainActivity> main = startActivity(MainActivity.class);
        ServiceController<GCMService> service = Robolectric.buildService(GCMService.class, guessMessage()).create();
        service.startCommand(0, 1);
        // The dialog is shown from the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof de.b.a.a.a.c_2 && dialog.isShowing());
        assertEquals("A drawing for you", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Guess what your friend drew!",
                ((TextView) dialog.findViewById(R.id.guessNotificationDialog_messageTextView)).getText().toString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the dialog shows, no notification is posted.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        dialog.findViewById(R.id.guessNotificationDialog_guessButton).performClick();
        Intent[] opened = {null};
        // The started activity may come only after the guess button's work finishes, so it is
        // polled; the array lets the lambda keep what it found.
        waitFor(() -> (opened[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        assertEquals(GuessActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(drawingId, opened[0].getLongExtra(GuessActivity.EXTRA_DRAWING_ID, -1L));
        main.pause().stop().destroy();
        service.destroy();
    }

    @Test
    public void registrationSendsTheTokenOnceAndAgainOnlyWhenItChanges() {
        long userId = logInAsPushTester();

        // Logging in starts the registration.
        register(nextRegistration());
        // Logging in queued a RegistrationIntentService start; running it sends the token to the
        // server and saves it on the device.
        waitFor(() -> server().deviceTokens().size() == 1 && savedToken() != null);
        JsonObject first = server().deviceTokens().get(0);
        assertEquals(userId, first.get("user_id").getAsLong());
        assertEquals("android", first.get("platform").getAsString());
        // The token saved on the device is the one the server received.
        assertEquals(first.get("device_token").getAsString(), savedToken());

        // The same token is not sent again.
        Intent again = new Intent(app, RegistrationIntentService.class);
        // A second ACTION_REGISTER while the token is unchanged.
        again.setAction(RegistrationIntentService.ACTION_REGISTER);
        register(again);
        // settle gives a send time to happen if one were coming; the server's count stays at one.
        settle(500);
        assertEquals(1, server().deviceTokens().size());

        // A refreshed token is sent.
        Robolectric.buildService(InstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);
        // A token refresh makes InstanceIDListenerService ask for a new registration, which
        // nextRegistration then finds in the queue.
        register(nextRegistration());
        waitFor(() -> server().deviceTokens().size() == 2);
        String second = server().deviceTokens().get(1).get("device_token").getAsString();
        // The refreshed token differs from the first, and is then saved in its place.
        assertNotEquals(first.get("device_token").getAsString(), second);
        waitFor(() -> second.equals(savedToken()));
    }

    private static long logInAsPushTester() {
        return TestApp.logIn(new AccessToken("push-test-token", "100000000000077"), "Push Tester").getId();
    }

    /** What GCM delivers for a guess of the first drawing: the data, with the notification part as a nested bundle. */
    private Intent guessMessage() {
        JsonObject drawing = server().drawings().get(0);
        Bundle notification = new Bundle();
        notification.putString("title", "A drawing for you");
        notification.putString("body", "Guess what your friend drew!");
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("from", "sender");
        // The notification part is a nested Bundle, and the ids are put as strings, so the service
        // has to parse them.
        message.putExtra("notification", notification);
        message.putExtra("drawing_id", drawing.get("id").getAsString());
        // user_id is the drawing's creator, taken from the server's JSON.
        message.putExtra("user_id", drawing.getAsJsonObject("creator").get("id").getAsString());
        return message;
    }

    /** The next RegistrationIntentService start with ACTION_REGISTER that the app asked for. */
    private Intent nextRegistration() {
        Intent started;
        do {
            // getNextStartedService removes each entry it returns, so starts of other services are
            // skipped and consumed; an empty queue fails the test.
            started = shadowOf(app).getNextStartedService();
            assertNotNull("no registration was started", started);
        } while (!RegistrationIntentService.class.getName().equals(started.getComponent().getClassName()));
        // The registration found must carry ACTION_REGISTER.
        assertEquals(RegistrationIntentService.ACTION_REGISTER, started.getAction());
        return started;
    }

    private static void register(Intent intent) {
        // handleIntent runs the service's onHandleIntent on the test thread before destroy is
        // called.
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().handleIntent().destroy();
    }

    private String savedToken() {
        // The preferences file and key where the app keeps the registered token; null when none is
        // stored.
        return app.getSharedPreferences("com.zynga.dsfm.GCM", Context.MODE_PRIVATE)
                .getString("com.zynga.dsfm.GCM.DeviceToken", null);
    }

    private static Drawing storedDrawing(long drawingId) {
        // Opens and closes its own Realm instance, and returns null until the drawing is stored.
        Realm realm = Realm.getDefaultInstance();
        Drawing drawing = realm.where(Drawing.class).equalTo("id", drawingId).findFirst();
        realm.close();
        return drawing;
    }
}
