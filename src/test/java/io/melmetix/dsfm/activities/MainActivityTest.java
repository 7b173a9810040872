package io.melmetix.dsfm.activities;

import static io.melmetix.dsfm.TestApp.logIn;
import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.AccessToken;
import com.zynga.dsfm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.fragments.SettingsFragment;

/**
 * The home screen against the stand-in server: the community gallery and the two buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    @Before
    public void logInAsMainTester() {
        // A fresh server, so the account logIn creates is the only one the tester owns.
        server().reset();
        // Signed in before any activity starts, so the home screen opens as this user.
        logIn(new AccessToken("main-test-token", "100000000000088"), "Main Tester");
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void listsTheGalleryAndOpensWordChoiceAndSettings() {
        MainActivity activity = startActivity(MainActivity.class).get();

        // Every seeded drawing is another player's, so the gallery lists them all.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        int expected = server().drawings().size();
        // The gallery loads from the server off the main thread, so its item count is polled until
        // it matches.
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).getItemCount() == expected);

        activity.findViewById(R.id.mainActivity_newDrawingButton).performClick();
        Intent draw = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());

        // The buttons are debounced until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.mainActivity_settingsButton).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(SettingsFragment.class.getName(), settings.getStringExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS));
        // Runs what the Settings click posted before tearDown resets the app.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
