package io.melmetix.dsfm.activities;

import static io.melmetix.dsfm.TestApp.logIn;
import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.messenger.MessengerUtils;
import com.zynga.dsfm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.fragments.GuessCompleteFragment;

import java.time.Duration;

/**
 * Messenger opens the app in a conversation, through the manifest, and gets the reply as the home
 * screen's result: a guess of the drawing that the message names, or a new drawing. At Robolectric's
 * default, short screen size, where the result screen still keeps its leaderboard, from which Send
 * crops its picture, in view.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerReplyTest {
    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    /**
     * Without a media info provider, Robolectric's MediaPlayer has no data for the sound's source;
     * the one below gives a 500 ms clip with no preparation delay.
     */
    @Before
    public void logInAsMessengerTester() {
        // The result screen's coin sound, for Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        server().reset();
        logIn(new AccessToken("messenger-test-token", "100000000000077"), "Messenger Tester");
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void aMessageNamingADrawingIsAnsweredWithTheGuessResult() {
        // Not stored yet: the home screen loads it first.
        long drawingId = server().drawings().get(0).get("id").getAsLong();
        // The drawing id reaches the app as Messenger metadata, in string form.
        MainActivity main = startFromMessenger(String.valueOf(drawingId));
        Intent started = nextStarted(main, GuessActivity.class);
        // Robolectric does not start the next screen itself; it is started here from the captured
        // intent, so it keeps the conversation extras.
        GuessActivity guess = startActivity(GuessActivity.class, started).get();

        View skip = guess.findViewById(R.id.guessActivity_skipForfeitButton);
        // Polled until the drawing has loaded off the main thread.
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        for (char letter : guess.drawing.getWord().getWordString().toCharArray()) {
            // Only letters have tiles; any other character of the word is passed over.
            if (Character.isLetter(letter)) {
                GuessActivityTest.tapPoolTile(guess, String.valueOf(letter));
            }
        }
        waitFor(() -> guess.getContentFragment() instanceof GuessCompleteFragment);
        guess.findViewById(R.id.guessCompleteFragment_sendButton).performClick();

        assertReplied(main, guess, started, drawingId);
    }

    @Test
    public void aRequestToDrawIsAnsweredWithTheDrawing() {
        // With no metadata no drawing is named, so the home screen answers with a new drawing.
        MainActivity main = startFromMessenger(null);
        Intent started = nextStarted(main, DrawActivity.class);
        DrawActivity draw = startActivity(DrawActivity.class, started).get();

        // Lets the word choice's timed start run before its words are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView easyWord = (TextView) draw.findViewById(R.id.wordSelectFragment_easyWordTextView);
        waitFor(() -> easyWord.getText().length() > 0);
        draw.findViewById(R.id.wordSelectFragment_easyWordButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DrawActivityTest.stroke(draw.findViewById(R.id.drawFragment_drawingCanvas), 0.2f, 0.2f, 0.8f, 0.6f);
        draw.findViewById(R.id.drawingToolbarFragment_sendButton).performClick();

        waitFor(draw::isFinishing);
        // The drawing just sent is the last one the server holds.
        long drawingId = server().drawings().get(server().drawings().size() - 1).get("id").getAsLong();
        assertReplied(main, draw, started, drawingId);
    }

    /** Messenger's start intent for a conversation, resolved through the manifest. */
    private static MainActivity startFromMessenger(String metadata) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_PICK).addCategory(MessengerUtils.THREAD_CATEGORY)
                .setPackage(app.getPackageName()).putExtra(MessengerUtils.EXTRA_METADATA, metadata);
        // Robolectric resolves the intent against the manifest; if no activity declares
        // Messenger's PICK filter, resolveActivity returns null and this line throws.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return startActivity(MainActivity.class, intent).get();
    }

    /** The screen that the home screen started for the reply, which carries the conversation on. */
    private static Intent nextStarted(MainActivity main, Class<? extends Activity> type) {
        Intent[] started = {null};
        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // condition keeps the one it found.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The picture of the reply, for the drawing, reaches Messenger as the home screen's result. */
    private static void assertReplied(MainActivity main, Activity reply, Intent started, long drawingId) {
        waitFor(reply::isFinishing);
        // Robolectric does not pass a result between activities; the reply's result is handed to
        // the home screen, matched by the intent that started it.
        shadowOf(main).receiveResult(started, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        // The picture goes out as a stream extra, and the metadata carries the drawing id back.
        assertNotNull(result.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(String.valueOf(drawingId), result.getStringExtra(MessengerUtils.EXTRA_METADATA));
    }
}
