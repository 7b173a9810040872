package io.melmetix.dsfm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.facebook.AccessToken;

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
import org.robolectric.shadows.ShadowNetworkInfo;

import io.melmetix.dsfm.AppSingletons;
import io.melmetix.dsfm.activities.LoginActivity;
import io.melmetix.dsfm.activities.NoConnectionActivity;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.Recorded;
import standin.server.StandInServer;

/**
 * The application's start, its ZTrack sessions across background and return, and the
 * no-connection screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static StandInServer server;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        // Before the Application is created, so ZTrack and the API client are built against it.
        server = StandInServer.shared();
        AppSingletons.forget();
    }

    @Before
    public void setUp() {
        server.reset();
    }

    @After
    public void tearDown() {
        // Destroyed activities leave the app-wide broadcast receivers.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        AppSingletons.forget();
    }

    @Test
    public void applicationStartsWithUsableDefaultRealm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DsfmApp);
        assertNotNull(DsfmApp.getAppContext());

        Word word = new Word();
        word.setId(7L);
        word.setWordString("kite");
        Word.createOrUpdate(word);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("kite", realm.where(Word.class).equalTo("id", 7L).findFirst().getWordString());
        }
    }

    @Test
    public void backgroundEndsAndReturnStartsZTrackSession() {
        // As a Facebook sign-in leaves it: the token is current, and ZTrack sends it.
        AccessToken token = new AccessToken("fb-app-start-token", "100000000000042");
        AccessToken.a(token);
        long[] userId = {-1L};
        SessionManager.getInstance().loginWithCredentials(token, "Start Tester").subscribe(user -> userId[0] = user.getId());
        waitFor(() -> userId[0] != -1L);

        ActivityController<NoConnectionActivity> controller = build(NoConnectionActivity.class, null);
        controller.pause().stop();
        waitFor(() -> event("ended", "background", null) != null && count("logSession") == 1);
        Recorded session = server.trackRequests().stream().filter(r -> r.endpoint.equals("logSession")).findFirst().get();
        assertEquals("token fb-app-start-token", session.authorization);
        assertNotNull(session.param("startTs"));
        String endedSessionId = event("ended", "background", null).param("attribute");

        // The return starts a new session, under a new id.
        controller.start().resume();
        waitFor(() -> event("started", "warm_start", endedSessionId) != null && count("logVisit") >= 1);
        assertEquals(1, count("logSession"));
    }

    @Test
    public void lostConnectionOpensNoConnectionScreenOnlyFromOtherScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LoginActivity login = build(LoginActivity.class, null).get();

        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(NoConnectionActivity.class.getName(), opened.getComponent().getClassName());

        // Its own receiver hears the lost connection too, and opens no copy of itself.
        NoConnectionActivity noConnection = build(NoConnectionActivity.class, opened).get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(noConnection).getNextStartedActivity());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(noConnection.isFinishing());

        // It closes when the connection is back.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noConnection.isFinishing());
        assertFalse(login.isFinishing());
    }

    private <T extends android.app.Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    private static long count(String endpoint) {
        return server.trackRequests().stream().filter(r -> r.endpoint.equals(endpoint)).count();
    }

    /** ZTrack's "session" event with this kingdom and phylum whose session id is not otherId, or null. */
    private static Recorded event(String kingdom, String phylum, String otherId) {
        return server.trackRequests().stream()
                .filter(r -> "session".equals(r.param("counter")) && kingdom.equals(r.param("kingdom"))
                        && phylum.equals(r.param("phylum")) && !r.param("attribute").equals(otherId))
                .findFirst().orElse(null);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
