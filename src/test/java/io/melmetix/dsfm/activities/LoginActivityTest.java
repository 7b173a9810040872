/*
 * Drives LoginActivity and MainActivity through a login, a logout on a refused token, and a failed
 * or cancelled sign-in. The Facebook sign-in's identity and outcome come from system properties
 * (fb.user.id, fb.user.name, fb.login.result) that are set before a button is pressed. The session
 * is checked through SessionManager, the User rows in Realm and the next activity that Robolectric
 * records as started. logInThroughButton is the shared route to a logged-in state.
 */
package io.melmetix.dsfm.activities;

import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.gson.JsonObject;
import com.zynga.dsfm.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.User;

/**
 * Logging in through the login screen, and the logout when the server refuses the token, against
 * the stand-in server and the Facebook stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The Facebook id that sign-in uses; the server's own user id for it is looked up through
     * userByFacebookId.
     */
    private static final long FACEBOOK_ID = 100000000000123L;

    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so ZTrack and the API client are built against it.
        server();
    }

    @Before
    public void setUp() {
        server().reset();
        // System properties last for the whole JVM, so each test sets the identity again before it
        // signs in.
        System.setProperty("fb.user.id", String.valueOf(FACEBOOK_ID));
        System.setProperty("fb.user.name", "Login Tester");
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void loginThroughButtonReachesMainWithUserStored() {
        logInThroughButton();

        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isAuthenticated());
        JsonObject serverUser = server().userByFacebookId(FACEBOOK_ID);
        // The session holds the server's id for this user, not the Facebook id.
        assertEquals(serverUser.get("id").getAsLong(), session.getUserId());
        assertEquals("Login Tester", session.getUser().getName());

        // A new start reads the session back from the stored token and user; a logged-in user
        // skips the login screen.
        TestApp.forgetAppSingletons();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        assertTrue(SessionManager.getInstance().isAuthenticated());
        LoginActivity again = startActivity(LoginActivity.class).get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedTokenLogsOutToLogin() {
        logInThroughButton();
        // The server forgets every token, so the home screen's first request is refused.
        server().reset();

        MainActivity main = startActivity(MainActivity.class).get();
        // The home screen finishes once its refused request has logged the user out.
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SessionManager session = SessionManager.getInstance();
        assertFalse(session.isAuthenticated());
        // The logout clears the token and removes every stored User row.
        assertNull(session.getAuthToken());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(0, realm.where(User.class).count());
        }

        // The Facebook session is kept, so the login screen offers to continue with it.
        LoginActivity login = startActivity(LoginActivity.class).get();
        Button secondButton = (Button) login.findViewById(R.id.loginActivity_secondLoginButton);
        assertEquals(View.VISIBLE, secondButton.getVisibility());
        // The button text is the continue string filled in with the kept Facebook name.
        assertEquals(login.getString(R.string.login_continue_as, "Login Tester"), secondButton.getText().toString());
        secondButton.performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Continuing logs in again with the kept Facebook session, without a new sign-in.
        assertTrue(session.isAuthenticated());
    }

    @Test
    public void failedSignInShowsErrorAndCancelRestoresSession() {
        LoginActivity login = startActivity(LoginActivity.class).get();

        // Makes the next sign-in attempt fail with an error.
        System.setProperty("fb.login.result", "error");
        login.findViewById(R.id.loginActivity_firstLoginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(login.getString(R.string.login_error), shadowOf(dialog).getMessage().toString());
        // A failed sign-in leaves the user on the login screen, with no activity started.
        assertNull(shadowOf(login).getNextStartedActivity());

        AccessToken keptToken = new AccessToken("kept-token", "100000000000999");
        Profile keptProfile = new Profile("100000000000999", "Kept Player");
        // A current token and profile are set before the cancelled attempt, so the check can show
        // that the cancel restores them.
        AccessToken.setCurrentAccessToken(keptToken);
        Profile.setCurrentProfile(keptProfile);
        System.setProperty("fb.login.result", "cancel");
        login.findViewById(R.id.loginActivity_firstLoginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks that the very same objects are current again, not equal copies.
        assertSame(keptToken, AccessToken.getCurrentAccessToken());
        assertSame(keptProfile, Profile.getCurrentProfile());
        assertFalse(login.isFinishing());
    }

    /** Signs in with the first button and returns once the login screen has gone on to MainActivity. */
    private void logInThroughButton() {
        LoginActivity login = startActivity(LoginActivity.class).get();
        login.findViewById(R.id.loginActivity_firstLoginButton).performClick();
        // Waits until the login screen finishes, since the sign-in completes asynchronously.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
