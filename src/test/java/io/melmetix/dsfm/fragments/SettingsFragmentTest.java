/*
 * Opens SettingsFragment in SingleFragmentActivity with the intent the home screen uses, after a
 * fresh player logs in on the reset server, and works its preferences through
 * Preference.performClick. The private-mode switch turns on at once and a progress HUD shows; the
 * change reaches the server only after the main looper's clock moves past a delay, and cancelling
 * the HUD turns the switch back and sends nothing. The sounds switch is read by SoundPlayer, and
 * logout waits for the dialog's positive button.
 */
package io.melmetix.dsfm.fragments;

import static io.melmetix.dsfm.TestApp.logIn;
import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.settle;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;

import com.facebook.AccessToken;
import com.jenzz.materialpreference.SwitchPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.activities.SingleFragmentActivity;
import io.melmetix.dsfm.helpers.SoundPlayer;
import io.melmetix.dsfm.models.SessionManager;

import java.time.Duration;

/**
 * The settings screen, opened as the home screen opens it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private long userId;
    private SingleFragmentActivity activity;
    private SettingsFragment fragment;

    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    @Before
    public void logInAndOpen() {
        server().reset();
        // Logs in a new player each time; userId is used to read that player's flags from the
        // server.
        userId = logIn(new AccessToken("settings-test-token", "100000000000099"), "Settings Tester").getId();

        // EXTRA_FRAGMENT_CLASS names the fragment SingleFragmentActivity hosts; getContentFragment
        // then returns it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
                .putExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS, SettingsFragment.class.getName());
        activity = startActivity(SingleFragmentActivity.class, intent).get();
        fragment = (SettingsFragment) activity.getContentFragment();
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void privateModeReachesTheServerAfterItsDelay() {
        SwitchPreference privateMode = (SwitchPreference) click("privateMode");
        // Runs what the click posted so the HUD has been added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(privateMode.isChecked());
        assertNotNull(ProgressHud.findHud(activity));

        // Advances the main looper's clock by a second, which the test relies on to pass the delay
        // before the request is sent; the server's flag and the HUD closing are then polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> privateOnServer() && ProgressHud.findHud(activity) == null);
        assertTrue(privateMode.isChecked());
    }

    @Test
    public void cancelledPrivateModeSendsNothing() {
        SwitchPreference privateMode = (SwitchPreference) click("privateMode");
        shadowOf(Looper.getMainLooper()).idle();
        // The HUD is cancelled before the delay has run out.
        ProgressHud.findHud(activity).getDialog().cancel();

        // Twice the time the first test needed, then settle(500), so a request that was still
        // going to be sent would have reached the server by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle(500);
        assertFalse(privateMode.isChecked());
        assertFalse(privateOnServer());
    }

    @Test
    public void soundsOffSilencesSoundPlayer() {
        SwitchPreference sounds = (SwitchPreference) fragment.findPreference("soundsEnabled");
        // Sounds start on, so the click below turns them off.
        assertTrue(sounds.isChecked());

        click("soundsEnabled");
        assertFalse(sounds.isChecked());
        // playSound returns false once the switch is off, with no other step between.
        assertFalse(SoundPlayer.playSound(activity));
    }

    @Test
    public void logOutAsksThenLogsOut() {
        // The click only shows a confirmation; the session stays authenticated until the positive
        // button.
        click("logout");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(SessionManager.getInstance().isAuthenticated());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the logout work posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionManager.getInstance().isAuthenticated());
    }

    /** Taps a preference as its list row does. */
    private Preference click(String key) {
        Preference preference = fragment.findPreference(key);
        // Passing the PreferenceScreen is the call a list row makes, so the switch toggles and its
        // listeners fire as they do on screen.
        preference.performClick(fragment.getPreferenceScreen());
        return preference;
    }

    private boolean privateOnServer() {
        // The server sends its flags as 1 and 0.
        return server().user(userId).get("private").getAsInt() == 1;
    }
}
