/*
 * Robolectric tests of the application's start, its tracking sessions across background and
 * return, and its no-connection screen. The server is started before the Application is built and
 * reset before each test. The tests search the tracking requests it records by endpoint and by the
 * session event's counter, kingdom, phylum and attribute parameters. Connectivity changes are
 * simulated by setting the shadow ConnectivityManager's active network and broadcasting
 * CONNECTIVITY_ACTION, then idling the main looper so the receivers run.
 */
package io.melmetix.dsfm.application;

import static io.melmetix.dsfm.TestApp.logIn;
import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.activities.LoginActivity;
import io.melmetix.dsfm.activities.NoConnectionActivity;
import io.melmetix.dsfm.models.realm.Word;

import standin.server.Recorded;

/**
 * The application's start, its ZTrack sessions across background and return, and the
 * no-connection screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so ZTrack and the API client are built against it.
        server();
    }

    @Before
    public void setUp() {
        server().reset();
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void applicationStartsWithUsableDefaultRealm() {
        // Robolectric builds the Application class the manifest names, which is expected to be
        // DsfmApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DsfmApp);
        assertNotNull(DsfmApp.getAppContext());

        Word word = new Word();
        word.setId(7L);
        word.setWordString("kite");
        // Writes through Word.createOrUpdate, then reads back through a separate default Realm,
        // which shows the default configuration is usable.
        Word.createOrUpdate(word);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("kite", realm.where(Word.class).equalTo("id", 7L).findFirst().getWordString());
        }
    }

    @Test
    public void backgroundEndsAndReturnStartsZTrackSession() {
        // As a Facebook sign-in leaves it: the token is current, and ZTrack sends it.
        AccessToken token = new AccessToken("fb-app-start-token", "100000000000042");
        // The token is set as current as well as passed to logIn, since the session request's
        // authorization is checked against it.
        AccessToken.setCurrentAccessToken(token);
        logIn(token, "Start Tester");

        ActivityController<NoConnectionActivity> controller = startActivity(NoConnectionActivity.class);
        // Pausing and stopping the only running activity puts the app in the background.
        controller.pause().stop();
        // Waits for an ended/background session event and exactly one logSession call.
        waitFor(() -> event("ended", "background", null) != null && count("logSession") == 1);
        Recorded session = server().trackRequests().stream().filter(r -> r.endpoint.equals("logSession")).findFirst().get();
        // The authorization header is "token " followed by the access token string.
        assertEquals("token fb-app-start-token", session.authorization);
        assertNotNull(session.param("startTs"));
        // Keeps the ended session's id so the next started event can be told apart from it.
        String endedSessionId = event("ended", "background", null).param("attribute");
        assertEquals("pause", com.adjust.sdk.ActivityHandler.heard.get(com.adjust.sdk.ActivityHandler.heard.size() - 1));

        // The return starts a new session, under a new id.
        controller.start().resume();
        // The return must produce a started/warm_start event whose attribute differs from the
        // ended id; logSession is not sent a second time.
        waitFor(() -> event("started", "warm_start", endedSessionId) != null && count("logVisit") >= 1);
        assertEquals(1, count("logSession"));
        // Adjust hears each activity's resume and pause.
        assertEquals("resume", com.adjust.sdk.ActivityHandler.heard.get(com.adjust.sdk.ActivityHandler.heard.size() - 1));
    }

    @Test
    public void lostConnectionOpensNoConnectionScreenOnlyFromOtherScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LoginActivity login = startActivity(LoginActivity.class).get();

        // A null active network stands for no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receivers, so the screen they start is recorded on the login activity's
        // shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(NoConnectionActivity.class.getName(), opened.getComponent().getClassName());

        // Its own receiver hears the lost connection too, and opens no copy of itself.
        NoConnectionActivity noConnection = startActivity(NoConnectionActivity.class, opened).get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither screen starts another activity on the second lost-connection broadcast.
        assertNull(shadowOf(noConnection).getNextStartedActivity());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(noConnection.isFinishing());

        // It closes when the connection is back.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A connected Wi-Fi network closes only the no-connection screen; the login screen stays
        // open.
        assertTrue(noConnection.isFinishing());
        assertFalse(login.isFinishing());
    }

    private static long count(String endpoint) {
        // Counts every recorded tracking request sent to that endpoint.
        return server().trackRequests().stream().filter(r -> r.endpoint.equals(endpoint)).count();
    }

    /** ZTrack's "session" event with this kingdom and phylum whose session id is not otherId, or null. */
    private static Recorded event(String kingdom, String phylum, String otherId) {
        // Returns the first match in recording order; with otherId null, any non-null attribute
        // passes.
        return server().trackRequests().stream()
                .filter(r -> "session".equals(r.param("counter")) && kingdom.equals(r.param("kingdom"))
                        && phylum.equals(r.param("phylum")) && !r.param("attribute").equals(otherId))
                .findFirst().orElse(null);
    }
}
