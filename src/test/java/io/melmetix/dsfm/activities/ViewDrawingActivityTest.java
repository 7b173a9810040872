/*
 * Robolectric tests of the finished drawing screen and the guess results screen, run against the
 * server from TestApp.server(). Each test resets the server and logs in. The drawings come from
 * the server's seeded list and reach Realm through the app's Drawing.API calls; afterwards the
 * tests check the server's drawing and report lists as well as Realm. For the results tabs,
 * guessers builds the expected names from the server JSON, ordered by duration, and shownNames
 * walks the view tree to read the names on screen, so the two lists can be compared in order.
 * Delete and report both go through confirmOptions, whose positive button leads the activity to
 * finish.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zynga.dsfm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;
import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.fragments.GalleryFragment;
import io.melmetix.dsfm.fragments.GuessResultsFragment;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.util.NameFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished drawing's screen (delete, report) and its guess results, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewDrawingActivityTest {
    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    @Before
    public void logInAsViewTester() {
        // The reset comes before logIn, so the seeded drawings the tests read are in their
        // starting state.
        server().reset();
        logIn(new AccessToken("view-test-token", "100000000000077"), "View Tester");
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void deletingOwnDrawingRemovesItAtTheServerAndLocally() {
        // One's own drawing, made through the app's API call from a seeded drawing's word, path and preview.
        JsonObject seeded = server().drawings().get(0);
        // A one-element array lets the lambda set the id; -1 means the create call has not emitted
        // yet.
        long[] id = {-1L};
        // The new drawing takes its word id, image url and path JSON from a seeded drawing, so it
        // carries complete data.
        Drawing.API.create(seeded.getAsJsonObject("word").get("id").getAsLong(),
                seeded.get("image_url").getAsString(),
                seeded.getAsJsonObject("path").get("path_json").getAsString())
                .subscribe(drawing -> id[0] = drawing.getId());
        waitFor(() -> id[0] != -1L);
        // The server holds the new drawing before its screen is opened.
        assertNotNull(serverDrawing(id[0]));

        ViewDrawingActivity activity = open(id[0]);
        confirmOptions(activity);

        waitFor(() -> activity.isFinishing());
        // After confirming, the drawing is gone both on the server and in Realm.
        assertNull(serverDrawing(id[0]));
        assertNull(localDrawing(id[0]));
    }

    @Test
    public void reportingAnothersDrawingReachesTheServer() {
        // Loads the gallery into Realm and returns the last drawing in the server's list.
        JsonObject drawing = loadGallery();
        long drawingId = drawing.get("id").getAsLong();

        ViewDrawingActivity activity = open(drawingId);
        // The preview arrives from the stand-in's image store and is shown blurred behind the replay.
        ImageView blurred = (ImageView) activity.findViewById(R.id.viewDrawingFragment_blurredDrawingImageView);
        // Waits until the preview image has been set on the blurred view.
        waitFor(() -> blurred.getDrawable() != null);
        TextView correctCount = (TextView) activity.findViewById(R.id.viewDrawingFragment_correctGuessesTextView);
        // The count shown equals the number of successful guesses in the server's JSON for this
        // drawing.
        assertEquals(String.valueOf(guessers(drawing, true).size()), correctCount.getText().toString());
        confirmOptions(activity);

        waitFor(() -> activity.isFinishing());
        // Exactly one report was recorded, and it names this drawing.
        assertEquals(1, server().reports().size());
        assertEquals(drawingId, server().reports().get(0).get("drawing_id").getAsLong());
        // Reporting keeps the drawing.
        assertNotNull(serverDrawing(drawingId));
        assertNotNull(localDrawing(drawingId));
    }

    @Test
    public void leavingBeforeThePreviewArrivesIsQuiet() {
        long drawingId = loadGallery().get("id").getAsLong();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewDrawingActivity.class)
                .putExtra(ViewDrawingActivity.EXTRA_DRAWING_ID, drawingId);
        // Starts the screen and at once pauses, stops and destroys it, before its preview load can
        // finish.
        startActivity(ViewDrawingActivity.class, intent).pause().stop().destroy();

        // Two seconds of the main looper, its clock moving on, for the preview to arrive.
        long end = System.currentTimeMillis() + 2000;
        // There is no assertion: the test passes if nothing is thrown while waitFor runs the
        // looper past the point where the preview would arrive.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void resultsTabsListTheCorrectAndIncorrectGuesses() {
        loadGallery();
        // A seeded drawing with guesses of both kinds.
        JsonObject drawing = null;
        // The loop does not break, so it keeps the last drawing that has both kinds of guess.
        for (JsonObject candidate : server().drawings()) {
            if (!guessers(candidate, true).isEmpty() && !guessers(candidate, false).isEmpty()) {
                drawing = candidate;
            }
        }
        // Fails if no seeded drawing has guesses of both kinds.
        assertNotNull(drawing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessResultsActivity.class)
                .putExtra(GuessResultsActivity.EXTRA_DRAWING_ID, drawing.get("id").getAsLong());
        GuessResultsActivity activity = startActivity(GuessResultsActivity.class, intent).get();
        // Idling lets the tab fragments attach before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();

        GuessResultsFragment correct = tab(activity, true);
        GuessResultsFragment incorrect = tab(activity, false);
        // The correct guessers come first in the leaderboard row; the incorrect ones are rows of their own.
        assertEquals(guessers(drawing, true), shownNames(correct.getView()));
        assertEquals(guessers(drawing, false), shownNames(incorrect.getView()));
        // The empty view exists but stays hidden, because this drawing has incorrect guesses; its
        // text is still set.
        TextView emptyView = (TextView) incorrect.getView().findViewById(android.R.id.empty);
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(activity.getString(R.string.no_incorrect_guesses), emptyView.getText().toString());

        // A tapped player opens that player's gallery.
        List<View> rows = new ArrayList<>();
        collect(incorrect.getView(), R.id.guessResultsItem_nameTextView, rows);
        View row = rows.get(0);
        // Climbs from the name view up to the nearest ancestor that has a click listener, which is
        // the tappable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), gallery.getComponent().getClassName());
        // The expected player is the fastest incorrect guesser, which is the first row, since
        // guessers sorts by ascending duration.
        long guesserId = firstGuess(drawing, false).getAsJsonObject("user").get("id").getAsLong();
        // The gallery's user id travels inside the fragment arguments bundle, not as a top-level
        // extra.
        assertEquals(guesserId, gallery.getBundleExtra(SingleFragmentActivity.EXTRA_FRAGMENT_ARGS)
                .getLong(GalleryFragment.USER_ID_EXTRA));
    }

    /** Loads the community gallery into Realm through the app's API call; gives the newest drawing. */
    private static JsonObject loadGallery() {
        boolean[] done = {false};
        // done flips once the gallery call emits its drawings.
        Drawing.API.loadGallery().subscribe(drawings -> done[0] = true);
        waitFor(() -> done[0]);
        JsonObject newest = null;
        // Keeps the last element of the server's list; the result is null if the list is empty.
        for (JsonObject drawing : server().drawings()) {
            newest = drawing;
        }
        return newest;
    }

    private static ViewDrawingActivity open(long drawingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewDrawingActivity.class)
                .putExtra(ViewDrawingActivity.EXTRA_DRAWING_ID, drawingId);
        ViewDrawingActivity activity = startActivity(ViewDrawingActivity.class, intent).get();
        // Idling runs the screen's posted startup work before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the options button and confirms the dialog it shows. */
    private static void confirmOptions(ViewDrawingActivity activity) {
        activity.findViewById(R.id.viewDrawingFragment_optionsButton).performClick();
        // The latest alert dialog is the one the options button has just shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The screen is still open before confirmation; finishing happens only after the positive
        // button.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static GuessResultsFragment tab(GuessResultsActivity activity, boolean showCorrect) {
        // Tabs are matched by their SHOW_CORRECT_GUESSES_KEY argument, not by their position.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof GuessResultsFragment
                    && fragment.getArguments().getBoolean(GuessResultsFragment.SHOW_CORRECT_GUESSES_KEY) == showCorrect) {
                return (GuessResultsFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + showCorrect);
    }

    /** The display names of a drawing's correct or incorrect guessers, fastest first. */
    private static List<String> guessers(JsonObject drawing, boolean success) {
        List<JsonObject> guesses = new ArrayList<>();
        for (JsonElement guess : drawing.getAsJsonArray("guesses")) {
            // Only a success value of 1 counts as correct; any other value counts as incorrect.
            if ((guess.getAsJsonObject().get("success").getAsInt() == 1) == success) {
                guesses.add(guess.getAsJsonObject());
            }
        }
        // Ascending duration puts a 2.5 guess before a 4.0 one; names pass through NameFormatter
        // so they match the screen's formatting.
        guesses.sort((a, b) -> Double.compare(a.get("duration").getAsDouble(), b.get("duration").getAsDouble()));
        List<String> names = new ArrayList<>();
        for (JsonObject guess : guesses) {
            names.add(NameFormatter.getDisplayName(guess.getAsJsonObject("user").get("name").getAsString()));
        }
        return names;
    }

    private static JsonObject firstGuess(JsonObject drawing, boolean success) {
        JsonObject first = null;
        for (JsonElement element : drawing.getAsJsonArray("guesses")) {
            JsonObject guess = element.getAsJsonObject();
            // The strict less-than keeps the earlier of two guesses with equal duration; the
            // result is null when no guess matches.
            if ((guess.get("success").getAsInt() == 1) == success
                    && (first == null || guess.get("duration").getAsDouble() < first.get("duration").getAsDouble())) {
                first = guess;
            }
        }
        return first;
    }

    /** The names a results tab shows, top to bottom: the leaderboard's entries, then the rows. */
    private static List<String> shownNames(View root) {
        List<View> views = new ArrayList<>();
        // All leaderboard names are collected before any row names, each group in depth-first
        // order, matching the tab's top-to-bottom layout.
        collect(root, R.id.leaderboardItem_nameTextView, views);
        collect(root, R.id.guessResultsItem_nameTextView, views);
        List<String> names = new ArrayList<>();
        for (View view : views) {
            // Only views that are shown count, so hidden slots add no names.
            if (view.isShown()) {
                names.add(((TextView) view).getText().toString());
            }
        }
        return names;
    }

    private static void collect(View view, int id, List<View> found) {
        // Pre-order: a view is checked before its children.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    /**
     * A linear search of the server's drawings; returns null when the id is absent.
     */
    private static JsonObject serverDrawing(long drawingId) {
        for (JsonObject drawing : server().drawings()) {
            if (drawing.get("id").getAsLong() == drawingId) {
                return drawing;
            }
        }
        return null;
    }

    private static Drawing localDrawing(long drawingId) {
        // Callers only test the result against null; the Realm instance is closed in finally on
        // both return paths.
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(Drawing.class).equalTo("id", drawingId).findFirst();
        } finally {
            realm.close();
        }
    }
}
