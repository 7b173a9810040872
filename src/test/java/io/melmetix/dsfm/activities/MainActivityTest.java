package io.melmetix.dsfm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.AccessToken;
import com.zynga.dsfm.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.melmetix.dsfm.fragments.SettingsFragment;
import io.melmetix.dsfm.models.SessionManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The home screen against the stand-in server: the community gallery and the two buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Before the Application is created, so the app's clients are built against it.
        server = StandInServer.shared();
    }

    @Before
    public void logIn() {
        server.reset();
        boolean[] done = {false};
        SessionManager.getInstance()
                .loginWithCredentials(new AccessToken("main-test-token", "100000000000088"), "Main Tester")
                .subscribe(user -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @Test
    public void listsTheGalleryAndOpensWordChoiceAndSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Every seeded drawing is another player's, so the gallery lists them all.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        int expected = server.drawings().size();
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).u() == expected);

        activity.findViewById(R.id.mainActivity_newDrawingButton).performClick();
        Intent draw = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());

        // The buttons are debounced until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.mainActivity_settingsButton).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(SettingsFragment.class.getName(), settings.getStringExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS));
        shadowOf(Looper.getMainLooper()).idle();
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
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
