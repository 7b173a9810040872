/*
 * Drives GuessActivity against the test server. Setup logs in, loads the gallery through
 * Drawing.API and keeps its first drawing, which must belong to another player. Each test opens
 * the screen for that drawing through start(), which waits out the intro, and then taps pool tiles
 * as a player would. Results are checked in the guess the server recorded (myGuess filters by
 * drawing id and by this player's id), in GuessCompleteFragment's views and in the result intent.
 * idle and idleFor run Robolectric's main looper so that posted and delayed work gets done.
 */
package io.melmetix.dsfm.activities;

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

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.zynga.dsfm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.fragments.DrawingFeedbackDialogFragment;
import io.melmetix.dsfm.fragments.GuessCompleteFragment;
import io.melmetix.dsfm.models.realm.Drawing;
import io.realm.Realm;

import java.time.Duration;
import java.util.List;

/**
 * Guessing another player's drawing against the stand-in server: the right word, a forfeit after a
 * wrong word, the result screen and the comment.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {
    /**
     * The server id of the logged-in player, taken from logIn's result; it picks out this player's
     * guess and bomb count.
     */
    private long myId;
    /**
     * The gallery's first drawing; every test guesses this one.
     */
    private Drawing drawing;

    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    @Before
    public void logInAndLoadGallery() {
        // The result screen's coin sound, for Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        server().reset();
        myId = logIn(new AccessToken("guess-test-token", "100000000000077"), "Guess Tester").getId();

        // The gallery stores the seeded drawings, all by other players.
        Object[] drawings = {null};
        // The list arrives asynchronously, so the next line polls until the subscriber has stored
        // it.
        Drawing.API.loadGallery().subscribe(list -> drawings[0] = list);
        waitFor(() -> drawings[0] != null);
        drawing = ((List<Drawing>) drawings[0]).get(0);
        // The player must not be the drawing's creator, so the screen is in guessing mode.
        assertTrue(drawing.getCreator().getId() != myId);
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void rightWordIsSentAsCorrectAndCommentFollowsOnDone() {
        // Gallery position 4 goes in with the intent and must come back in the result.
        ActivityController<GuessActivity> controller = start(4);
        GuessActivity activity = controller.get();

        // Tapping the word's letters fills the slots; a full, right word submits the guess.
        String word = drawing.getWord().getWordString();
        for (char letter : word.toCharArray()) {
            // Non-letters such as the hyphen in "T-Rex" have no tile in the pool and are skipped.
            if (Character.isLetter(letter)) {
                tapPoolTile(activity, String.valueOf(letter));
            }
        }
        waitFor(() -> activity.getContentFragment() instanceof GuessCompleteFragment);
        JsonObject sent = myGuess();
        // The server records a right guess as success 1.
        assertEquals(1, sent.get("success").getAsInt());
        assertTrue(sent.get("duration").getAsDouble() > 0);
        assertEquals(getString(activity, R.string.guess_correct), text(activity, R.id.guessCompleteFragment_successTextView));
        assertEquals(word, text(activity, R.id.guessCompleteFragment_wordTextView));

        // A comment chosen on the result screen reaches the server when the screen is done.
        activity.findViewById(R.id.guessCompleteFragment_commentButton).performClick();
        idle();
        // The dialog fragment is tagged with its class name, so it is found the same way after a
        // recreate.
        DrawingFeedbackDialogFragment dialog = (DrawingFeedbackDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(DrawingFeedbackDialogFragment.class.getName());
        RecyclerView emoji = (RecyclerView) dialog.getDialog().findViewById(R.id.commentFragment_emojiRecyclerView);
        emoji.getChildAt(0).performClick();
        idle();
        // The text the emoji put in the comment field is read here, so the same string can be
        // compared later.
        String comment = ((TextView) dialog.getDialog().findViewById(R.id.commentFragment_commentTextView)).getText().toString();
        assertFalse(comment.isEmpty());
        dialog.getDialog().findViewById(R.id.commentFragment_sendButton).performClick();
        idle();
        // The comment so far is only shown on the result screen; it is sent after Done, which is
        // why the wait follows that click.
        assertEquals(comment, text(activity, R.id.guessCompleteFragment_commentTextView));

        activity.findViewById(R.id.guessCompleteFragment_doneButton).performClick();
        // The screen starts finishing on the click itself, before the comment request completes.
        assertTrue(activity.isFinishing());
        waitFor(() -> myGuess().getAsJsonArray("responses").size() == 1);
        assertEquals(comment, myGuess().getAsJsonArray("responses").get(0).getAsJsonObject()
                .get("response_string").getAsString());

        // The gallery gets its position back.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(4, result.getIntExtra(GuessActivity.EXTRA_GALLERY_POSITION, -1));
        controller.destroy();
    }

    @Test
    public void commentDialogOutlivesTurningThePhone() {
        ActivityController<GuessActivity> controller = start(0);
        for (char letter : drawing.getWord().getWordString().toCharArray()) {
            if (Character.isLetter(letter)) {
                tapPoolTile(controller.get(), String.valueOf(letter));
            }
        }
        waitFor(() -> controller.get().getContentFragment() instanceof GuessCompleteFragment);
        controller.get().findViewById(R.id.guessCompleteFragment_commentButton).performClick();
        idle();

        // recreate() destroys the activity and builds a new one, as a screen rotation does; the
        // dialog must come back with its emoji list filled.
        controller.recreate();
        idle();
        DrawingFeedbackDialogFragment dialog = (DrawingFeedbackDialogFragment) controller.get().getFragmentManager()
                .findFragmentByTag(DrawingFeedbackDialogFragment.class.getName());
        RecyclerView emoji = (RecyclerView) dialog.getDialog().findViewById(R.id.commentFragment_emojiRecyclerView);
        assertTrue(emoji.getChildCount() > 0);
        controller.destroy();
    }

    @Test
    public void wrongWordThenForfeitIsSentAsFailed() {
        ActivityController<GuessActivity> controller = start(0);
        GuessActivity activity = controller.get();
        // Read before the bomb is used, so the drop can be measured, for example from 3 to 2.
        long bombs = server().user(myId).get("bombs").getAsLong();

        // The bomb removes a filler letter and costs one bomb.
        tapPoolTile(activity, null);
        waitFor(() -> server().user(myId).get("bombs").getAsLong() == bombs - 1);

        // A full but wrong word is only marked; nothing is sent.
        String word = drawing.getWord().getWordString();
        spellWrongWord(activity, word);
        // Half a second for any delayed send; finding no guess afterwards shows that a wrong full
        // word is not submitted.
        idleFor(500);
        assertNull(findMyGuess());

        // Skip jumps to the end of the replay; the same button then forfeits, after confirming.
        View skip = activity.findViewById(R.id.guessActivity_skipForfeitButton);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The first click only skips the replay, so still no guess is recorded.
        skip.performClick();
        idle();
        assertNull(findMyGuess());
        skip.performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the forfeit is what sends the failed guess.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> activity.getContentFragment() instanceof GuessCompleteFragment);
        JsonObject sent = myGuess();
        // The server records a forfeit as success 0.
        assertEquals(0, sent.get("success").getAsInt());
        assertEquals(getString(activity, R.string.guess_incorrect), text(activity, R.id.guessCompleteFragment_successTextView));
        controller.destroy();
    }

    @Test
    public void wordWithAHyphenIsGuessedFromItsLetters() {
        spellStoredWordAs("T-Rex");
    }

    @Test
    public void wordOfThirteenLettersShowsEveryTileAndIsGuessed() {
        spellStoredWordAs("constellation");
    }

    /** Gives the drawing this word, as the server may send it, and spells its letters from the pool. */
    private void spellStoredWordAs(String word) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The word is changed on the stored drawing inside a Realm transaction, before the
            // screen reads it.
            realm.executeTransaction(r -> drawing.getWord().setWordString(word));
        }
        // The screen starts only after the word is stored, so the pool is built from the changed
        // word.
        GuessActivity activity = start(0).get();
        for (char letter : word.toCharArray()) {
            if (Character.isLetter(letter)) {
                tapPoolTile(activity, String.valueOf(letter));
            }
        }
        waitFor(() -> activity.getContentFragment() instanceof GuessCompleteFragment);
        assertEquals(1, myGuess().get("success").getAsInt());
    }

    /** Opens the guess screen and waits out the intro, until the replay runs. */
    private ActivityController<GuessActivity> start(int galleryPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessActivity.class);
        intent.putExtra(GuessActivity.EXTRA_DRAWING_ID, drawing.getId());
        // Given back by the activity in its result intent, as the first test checks.
        intent.putExtra(GuessActivity.EXTRA_GALLERY_POSITION, galleryPosition);
        ActivityController<GuessActivity> controller = startActivity(GuessActivity.class, intent);
        View skip = controller.get().findViewById(R.id.guessActivity_skipForfeitButton);
        // The deadline uses the wall clock while idleFor advances the looper's clock, so the loop
        // gives up after 10 real seconds, polling every 100 ms of looper time.
        long end = System.currentTimeMillis() + 10000L;
        while (skip.getVisibility() != View.VISIBLE) {
            assertTrue("intro never ended", System.currentTimeMillis() < end);
            idleFor(100);
        }
        return controller;
    }

    /** Taps the pool tile showing this letter (any case), or the bomb for null. */
    static void tapPoolTile(GuessActivity activity, String letter) {
        View tile = findPoolTile(activity, letter);
        // The assertion names the letter, so a missing tile says which one failed.
        assertNotNull("no tile " + letter, tile);
        tile.performClick();
        // Runs the work the tap posted before the next tile is looked up.
        idle();
    }

    /** Fills every slot so that the word is wrong: first a letter the word doesn't start with. */
    private static void spellWrongWord(GuessActivity activity, String word) {
        View first = null;
        RecyclerView pool = (RecyclerView) activity.findViewById(R.id.guessFragment_poolLettersRecyclerView);
        for (int i = 0; i < pool.getChildCount() && first == null; i++) {
            TextView letterView = (TextView) pool.getChildAt(i).findViewById(R.id.guessTile_letterTextView);
            String letter = letterView.getText().toString();
            // Only one-character tile texts count, and the first tile whose letter differs from
            // the word's first letter (in any case) is taken, so the whole word is sure to be
            // wrong.
            if (letter.length() == 1 && !letter.equalsIgnoreCase(word.substring(0, 1))) {
                first = pool.getChildAt(i);
            }
        }
        first.performClick();
        idle();
        // Letters are counted without non-letters: "T-Rex" gives "TRex", 4 letters, so 3 more
        // tiles are tapped after the first.
        for (int i = 1; i < word.replaceAll("[^\\p{L}]", "").length(); i++) {
            // An empty string matches any letter tile, so the remaining slots fill with whatever
            // letters are left.
            tapPoolTile(activity, "");
        }
    }

    /** A pool tile by its letter; "" is any letter tile, null the bomb. */
    private static View findPoolTile(GuessActivity activity, String letter) {
        RecyclerView pool = (RecyclerView) activity.findViewById(R.id.guessFragment_poolLettersRecyclerView);
        for (int i = 0; i < pool.getChildCount(); i++) {
            View child = pool.getChildAt(i);
            TextView letterView = (TextView) child.findViewById(R.id.guessTile_letterTextView);
            // The bomb tile is told apart by its visible bomb-count container, not by its text.
            View bombCount = child.findViewById(R.id.guessTile_bombCountContainer);
            if (letter == null) {
                if (bombCount.getVisibility() == View.VISIBLE) {
                    return child;
                }
            } else if (letterView.getVisibility() == View.VISIBLE && letterView.getText().length() > 0
                    && (letter.isEmpty() || letterView.getText().toString().equalsIgnoreCase(letter))) {
                return child;
            }
        }
        // null when no child matches, which tapPoolTile turns into a failed assertion.
        return null;
    }

    /** The guess this player sent on the drawing; the seeded players' guesses are left out. */
    private JsonObject myGuess() {
        JsonObject mine = findMyGuess();
        if (mine == null) {
            // Fails the test with a message, while findMyGuess returns null so that tests can
            // assert that nothing was sent.
            throw new AssertionError("no guess sent");
        }
        return mine;
    }

    private JsonObject findMyGuess() {
        for (JsonObject guess : server().guesses()) {
            // Both ids must match; other players' guesses on the same drawing, and this player's
            // guesses on other drawings, are passed over.
            if (guess.get("drawing_id").getAsLong() == drawing.getId()
                    && guess.getAsJsonObject("user").get("id").getAsLong() == myId) {
                return guess;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String getString(Activity activity, int id) {
        return activity.getString(id);
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs the tasks that fall due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
