package io.melmetix.dsfm.fragments;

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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.melmetix.dsfm.activities.SingleFragmentActivity;
import io.melmetix.dsfm.helpers.SoundPlayer;
import io.melmetix.dsfm.models.SessionManager;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The settings screen, opened as the home screen opens it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private static StandInServer server;

    private long userId;
    private SingleFragmentActivity activity;
    private SettingsFragment fragment;

    @BeforeClass
    public static void startServer() throws IOException {
        // Before the Application is created, so the app's clients are built against it.
        server = StandInServer.shared();
    }

    @Before
    public void logInAndOpen() {
        server.reset();
        long[] id = {-1L};
        SessionManager.getInstance()
                .loginWithCredentials(new AccessToken("settings-test-token", "100000000000099"), "Settings Tester")
                .subscribe(user -> id[0] = user.getId());
        waitFor(() -> id[0] != -1L);
        userId = id[0];

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
                .putExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS, SettingsFragment.class.getName());
        activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        fragment = (SettingsFragment) activity.getContentFragment();
    }

    @Test
    public void privateModeReachesTheServerAfterItsDelay() {
        SwitchPreference privateMode = (SwitchPreference) click("privateMode");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(privateMode.a());
        assertNotNull(ProgressHud.findHud(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> privateOnServer() && ProgressHud.findHud(activity) == null);
        assertTrue(privateMode.a());
    }

    @Test
    public void cancelledPrivateModeSendsNothing() {
        SwitchPreference privateMode = (SwitchPreference) click("privateMode");
        shadowOf(Looper.getMainLooper()).idle();
        ProgressHud.findHud(activity).getDialog().cancel();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle(500);
        assertFalse(privateMode.a());
        assertFalse(privateOnServer());
    }

    @Test
    public void soundsOffSilencesSoundPlayer() {
        SwitchPreference sounds = (SwitchPreference) fragment.findPreference("soundsEnabled");
        assertTrue(sounds.a());

        click("soundsEnabled");
        assertFalse(sounds.a());
        assertFalse(SoundPlayer.playSound(activity));
    }

    @Test
    public void logOutAsksThenLogsOut() {
        click("logout");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(SessionManager.getInstance().isAuthenticated());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionManager.getInstance().isAuthenticated());
    }

    /** Taps a preference as its list row does. */
    private Preference click(String key) {
        Preference preference = fragment.findPreference(key);
        preference.performClick(fragment.getPreferenceScreen());
        return preference;
    }

    private boolean privateOnServer() {
        // The server sends its flags as 1 and 0.
        return server.user(userId).get("private").getAsInt() == 1;
    }

    /** Runs the main looper for a while, so an answer that should not come has time to. */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Runs the main looper, where the app gets its server answers, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20L);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
