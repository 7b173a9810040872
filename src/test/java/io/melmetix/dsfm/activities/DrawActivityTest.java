/*
 * Drives DrawActivity under Robolectric against the server that TestApp.server() provides. Each
 * test logs in on a freshly reset server and starts the activity. It then advances the main looper
 * so that delayed and posted work runs, and checks the views, what the server received, or what
 * Realm stores. chooseEasyWord, stroke and touch act as the player: they wait for the word list,
 * tap a word and feed MotionEvents to the canvas. The server is reset before each test and
 * TestApp.reset runs after it, so no test sees another's login or stored words.
 */
package io.melmetix.dsfm.activities;

import static io.melmetix.dsfm.TestApp.logIn;
import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zynga.dsfm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.models.realm.ColorSwatch;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Word;
import io.melmetix.dsfm.widgets.DrawingCanvasView;
import io.realm.Realm;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A new drawing against the stand-in server: a word is chosen, two strokes are drawn and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {
    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    @Before
    public void logInAsDrawTester() {
        // The reset comes before the login and not after it, because a reset makes the server
        // forget its tokens, as refusedTokenLogsOutToLogin shows.
        server().reset();
        // The login happens before any activity starts, so DrawActivity always opens with an
        // authenticated session.
        logIn(new AccessToken("draw-test-token", "100000000000077"), "Draw Tester");
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so a failed test still leaves no session or stored
        // data behind.
        TestApp.reset();
    }

    @Test
    public void choosesAWordDrawsTwoStrokesAndSendsThem() {
        DrawActivity activity = startActivity(DrawActivity.class).get();
        // The text is read from the easy button before it is tapped, so the check below compares
        // what the player saw with what the activity keeps.
        String word = chooseEasyWord(activity);
        assertEquals(word, DrawActivity.getWord(activity).getWordString());

        DrawingCanvasView canvas = (DrawingCanvasView) activity.findViewById(R.id.drawFragment_drawingCanvas);
        View send = activity.findViewById(R.id.drawingToolbarFragment_sendButton);
        // A zero-sized canvas would make stroke() place every touch at (0, 0), so the size is
        // checked before anything is drawn.
        assertTrue(canvas.getWidth() > 0 && canvas.getHeight() > 0);
        // With nothing drawn yet, the send button stays disabled.
        assertTrue(!send.isEnabled());
        // With a canvas of 1000 by 500, this stroke runs from (200, 100) to (800, 150).
        stroke(canvas, 0.2f, 0.2f, 0.8f, 0.3f);
        stroke(canvas, 0.3f, 0.7f, 0.6f, 0.9f);
        // Two finished strokes are enough to enable sending.
        assertTrue(send.isEnabled());

        send.performClick();
        // Sent: the screen closes once the drawing is handed on to Messenger.
        waitFor(activity::isFinishing);

        List<JsonObject> drawings = server().drawings();
        // The last entry is taken to be the drawing just sent, because this test sends only one.
        JsonObject drawing = drawings.get(drawings.size() - 1);
        assertEquals(word, drawing.getAsJsonObject("word").get("word").getAsString());
        // path_json is a string that holds JSON itself, so it is parsed a second time; it holds
        // one array entry per stroke, so two strokes give 2.
        JsonArray paths = JsonParser.parseString(
                drawing.getAsJsonObject("path").get("path_json").getAsString()).getAsJsonArray();
        assertEquals(2, paths.size());
        // The image is looked up on the server by the URL the drawing carries, and it must have at
        // least one byte.
        byte[] image = server().image(drawing.get("image_url").getAsString());
        assertNotNull(image);
        assertTrue(image.length > 0);

        // try-with-resources closes this Realm instance; the local Drawing is found by the id the
        // server gave it.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNotNull(realm.where(Drawing.class).equalTo("id", drawing.get("id").getAsLong()).findFirst());
        }
    }

    @Test
    public void aWordSetWithoutATrendingWordGivesEachButtonItsOwnWord() {
        // Easy, medium and hard words kept from an earlier visit, restored without a request.
        String[] texts = {"kite", "ladder", "volcano"};
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < texts.length; i++) {
            Word word = new Word();
            // The ids run 9001, 9002, 9003 and the difficulties 1, 2, 3, so i = 2 stores "volcano"
            // with id 9003 and difficulty 3.
            word.setId(9001 + i);
            word.setWordString(texts[i]);
            word.setDifficulty(i + 1);
            Word.createOrUpdate(word);
            ids.add(String.valueOf(word.getId()));
        }
        // commit() writes synchronously, so the saved ids are in place before the activity starts
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.zynga.dsfm.WordList", Context.MODE_PRIVATE)
                .edit().putStringSet("com.zynga.dsfm.WordList.CurrentWordIds", ids).commit();
        DrawActivity activity = startActivity(DrawActivity.class).get();
        // Runs the posted work that shows the restored words on their buttons.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.wordSelectFragment_hardWordButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the hard button must give the hard word, not the word of another button.
        assertEquals("volcano", DrawActivity.getWord(activity).getWordString());
    }

    @Test
    public void wordsLoadAfterTheScreenStopsBeforeItsRequestStarts() {
        ActivityController<DrawActivity> controller = startActivity(DrawActivity.class);
        // Stopped within the half second before the words are asked for, then shown again.
        controller.pause().stop().restart().resume();

        // Advances the clock past the delay, so the postponed request falls due after the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView easyWord = (TextView) controller.get().findViewById(R.id.wordSelectFragment_easyWordTextView);
        // The test passes only if the words still arrive after the activity stopped before its
        // request began.
        waitFor(() -> easyWord.getText().length() > 0);
    }

    @Test
    public void aColourStoredWhileDrawingJoinsThePaletteAndTheSelectionMovesOn() {
        DrawActivity activity = startActivity(DrawActivity.class).get();
        chooseEasyWord(activity);
        RecyclerView palette = (RecyclerView) activity.findViewById(R.id.drawFragment_colorSwatchesRecyclerView);
        // Before any change, the first row carries the selected look.
        assertTrue(selectedLook(palette, 0));

        // A colour sorting first, stored as a refreshed player record would store it.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            ColorSwatch swatch = realm.createObject(ColorSwatch.class);
            swatch.setId(0);
            swatch.setColorHex("123456");
            realm.commitTransaction();
        }
        // Runs the main looper so that the change to the stored colours reaches the palette.
        shadowOf(Looper.getMainLooper()).idle();
        // The new colour takes row 0, so the old first colour moves down to row 1 and its selected
        // look moves with it.
        assertFalse(selectedLook(palette, 0));
        assertTrue(selectedLook(palette, 1));
    }

    /** Waits for the words and taps the easy one, as a player does; gives the word it showed. */
    private static String chooseEasyWord(DrawActivity activity) {
        // The words are asked for half a second after the progress HUD shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // waitFor keeps polling until the words have arrived and filled in the easy word's text.
        TextView easyWord = (TextView) activity.findViewById(R.id.wordSelectFragment_easyWordTextView);
        waitFor(() -> easyWord.getText().length() > 0);
        String word = easyWord.getText().toString();
        activity.findViewById(R.id.wordSelectFragment_easyWordButton).performClick();
        // Runs the work the tap posted, so the chosen word is set before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return word;
    }

    /** Whether the palette's row at this index shows the selected look (the swatch under an overlay). */
    private static boolean selectedLook(RecyclerView palette, int index) {
        // getChildAt counts laid-out rows, so index is a position on screen, not a place in the
        // adapter.
        ImageView colorView = (ImageView) palette.getChildAt(index).findViewById(R.id.colorSwatchItem_colorView);
        // A plain drawable means not selected; the selected look wraps the swatch in a
        // LayerDrawable.
        return colorView.getDrawable() instanceof LayerDrawable;
    }

    /** A stroke from one point to another, given as fractions of the canvas size. */
    static void stroke(View canvas, float x1, float y1, float x2, float y2) {
        // The size is read at call time, so the canvas must already be laid out or every point
        // lands at 0.
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        touch(canvas, MotionEvent.ACTION_DOWN, x1 * w, y1 * h);
        // Four evenly spaced moves follow the down; with x from 0.2 to 0.8 and w = 1000, i = 2
        // gives x = (0.2 + 0.6 * 2 / 4) * 1000 = 500.
        for (int i = 1; i <= 4; i++) {
            touch(canvas, MotionEvent.ACTION_MOVE, (x1 + (x2 - x1) * i / 4) * w, (y1 + (y2 - y1) * i / 4) * h);
        }
        touch(canvas, MotionEvent.ACTION_UP, x2 * w, y2 * h);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same, and meta state 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool after it is dispatched, so it must not be used
        // afterwards.
        event.recycle();
    }
}
