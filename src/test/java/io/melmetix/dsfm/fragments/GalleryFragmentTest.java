/*
 * Drives the gallery screen under Robolectric against the local HTTP server from TestApp.server().
 * Each test logs a fresh player in, then creates drawings and guesses by posting straight to the
 * server's API with its own OkHttp client. It opens the gallery through the intent IntentLauncher
 * builds and checks both the app's Realm copies and the server's JSON. Coin collection is checked
 * in two steps: the local counts change on the tap itself, then waitFor polls until the server
 * agrees, or, with the server stopped, until the app has put the coins back and shown a dialog.
 * Other tests cover paging by scrolling, what tapping a tile opens, rebuilding the fragment's view
 * and the home screen's gallery.
 */
package io.melmetix.dsfm.fragments;

import static io.melmetix.dsfm.TestApp.logIn;
import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.activities.GuessActivity;
import io.melmetix.dsfm.activities.MainActivity;
import io.melmetix.dsfm.activities.SingleFragmentActivity;
import io.melmetix.dsfm.helpers.IntentLauncher;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;
import io.realm.Realm;
import io.realm.RealmObject;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A player's gallery, opened as the app opens it, against the stand-in server: collecting coins
 * and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {
    /**
     * Used only by post(), so drawings and guesses reach the server directly rather than through
     * the app's own network code.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Id of the player logged in by setUp; server().user(userId) is read with it, so the app and
     * the server share this id.
     */
    private long userId;
    /**
     * That player's session token, which post() sends as the Basic-auth user name so drawings are
     * made as this player.
     */
    private String token;
    /**
     * Set by openGallery; two tests later reassign list, and itemCount and itemView always read
     * the current field.
     */
    private GalleryFragment fragment;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    @Before
    public void logInAsGalleryTester() {
        // The coin sound's raw resource, for Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Reset first so the login and each test's drawings start from the server's seeded data,
        // with nothing left from an earlier test.
        server().reset();
        userId = logIn(new AccessToken("gallery-test-token", "100000000000077"), "Gallery Tester").getId();
        // Read after logIn, so it is the token that login stored in the session.
        token = SessionManager.getInstance().getAuthToken();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test starts from TestApp's reset app state.
        TestApp.reset();
    }

    @Test
    public void collectsOneDrawingThenAll() throws IOException {
        // Word 6 is worth 2 coins, 1 is worth 1, 10 is worth 3; a seeded player guesses each.
        long first = drawAndGuess(6);
        long second = drawAndGuess(1);
        drawAndGuess(10);
        openGallery(userId, 4);
        // The three words give 2 + 1 + 3 = 6 coins waiting; the 4 items are the header and the
        // three drawings.
        assertEquals(6, me().getUnharvestedCoins());

        // Collecting one drawing credits its 2 coins locally at once: the player's 100 becomes 102
        // and 6 − 2 = 4 stay unharvested, checked before the server has answered.
        tap(first);
        assertEquals(102, me().getCoins());
        assertEquals(4, me().getUnharvestedCoins());
        // The server is updated asynchronously, so its totals are polled rather than asserted.
        waitFor(() -> coinsAtServer() == 102 && unharvestedAtServer(first) == 0);

        // The header button takes the remaining 4: 102 + 4 = 106, and each drawing's own count is
        // cleared, the 1-coin drawing included.
        collectAll();
        assertEquals(106, me().getCoins());
        assertEquals(0, me().getUnharvestedCoins());
        assertEquals(0, drawing(second).getUnharvestedCoins());
        waitFor(() -> coinsAtServer() == 106 && server().user(userId).get("unharvested_coins").getAsLong() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedCollectRestoresTheCoins() throws IOException {
        // Words 6 and 10 give 2 + 3 = 5 unharvested coins, shown as the header and two tiles.
        long first = drawAndGuess(6);
        long second = drawAndGuess(10);
        openGallery(userId, 3);

        // The port is kept so the server can come back on the address the app's clients were built
        // against.
        int port = server().getPort();
        server().stop();
        try {
            // The tap still credits 2 coins at once (100 → 102); when the request fails the coins
            // go back to the drawing, leaving 100 coins and 5 unharvested, and an error dialog
            // shows.
            tap(first);
            assertEquals(102, me().getCoins());
            waitFor(() -> me().getCoins() == 100 && drawing(first).getUnharvestedCoins() == 2);
            assertEquals(5, me().getUnharvestedCoins());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Dismissed so the dialog checked after the next failure is a new one.
            ShadowDialog.getLatestDialog().dismiss();

            // Collecting all credits 5 at once (100 → 105); on failure each drawing gets its own
            // coins back, 2 and 3.
            collectAll();
            assertEquals(105, me().getCoins());
            waitFor(() -> me().getCoins() == 100 && drawing(second).getUnharvestedCoins() == 3);
            assertEquals(2, drawing(first).getUnharvestedCoins());
            assertEquals(5, me().getUnharvestedCoins());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restarted in finally so a failed assertion still leaves the server up for later
            // tests.
            server().start(port);
        }
    }

    @Test
    public void scrollingLoadsTheNextPageAndTapsOpenTheDrawing() throws IOException {
        // Twenty-five 1-coin drawings that no one guesses, so none holds coins.
        for (int i = 0; i < 25; i++) {
            draw(1);
        }
        // The server pages by 20: the header and the newest 20 first.
        openGallery(userId, 21);

        // Scrolling far past the end reaches the last loaded item, which makes the fragment ask
        // for the next page: 1 header + 25 drawings = 26.
        list.scrollBy(0, 100000);
        waitFor(() -> itemCount() == 26);

        // One's own drawing without coins opens for viewing.
        list.scrollBy(0, 100000);
        // Lets the list lay out the new rows so its last child is the last drawing in the list.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent view = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("io.melmetix.dsfm.activities.ViewDrawingActivity", view.getComponent().getClassName());
    }

    @Test
    public void anotherPlayersTileHidesItsWordAndOpensTheGuess() {
        openFirstSeededPlayersGallery();

        // Child 1 is the first drawing tile, since the list is at its top and child 0 is the
        // header.
        View tile = list.getChildAt(1);
        TextView title = (TextView) tile.findViewById(R.id.galleryItem_infoTitleTextView);
        assertEquals(fragment.getString(R.string.guess_now), title.getText().toString());
        tile.performClick();
        Intent guess = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(GuessActivity.class.getName(), guess.getComponent().getClassName());
        // The extra carries the adapter's id for position 1, the drawing tapped.
        assertEquals(fragment.adapter.getItemId(1), guess.getLongExtra(GuessActivity.EXTRA_DRAWING_ID, -1L));
    }

    @Test
    public void aRecreatedViewListsTheDrawingsAgain() {
        openFirstSeededPlayersGallery();

        // Its view is destroyed and made again, as on coming back from the back stack.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commit();
        // Each commit is followed by idling the main looper, where the transaction runs.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The old RecyclerView went away with the old view, so the new one is looked up; 3
        // children are the header and the two drawings.
        list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
    }

    @Test
    public void drawingsFirstStoredByAPlayersGalleryStillListInTheCommunityGallery() {
        openFirstSeededPlayersGallery();

        // The home screen's gallery lists every seeded drawing, those two included.
        MainActivity main = startActivity(MainActivity.class).get();
        list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The count must reach the size of the server's whole drawing list, so waitFor only
        // succeeds once every drawing is listed, including those stored first by the player's
        // gallery.
        waitFor(() -> itemCount() == server().drawings().size());
    }

    // ----- the app

    /** Opens the gallery as IntentLauncher does and waits for its items (the header counts as one). */
    private void openGallery(long galleryUserId, int items) {
        // A one-slot array because the anonymous class can only capture an effectively final
        // local.
        Intent[] intent = {null};
        // Overriding startActivity captures the intent instead of launching it, so the test starts
        // that same intent itself; the user is read from Realm, which is why
        // openFirstSeededPlayersGallery fetches user 1 first.
        IntentLauncher.startGallery(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent started) {
                intent[0] = started;
            }
        }, find(User.class, galleryUserId));
        SingleFragmentActivity activity = startActivity(SingleFragmentActivity.class, intent[0]).get();
        fragment = (GalleryFragment) activity.getContentFragment();
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Waits for the first page's data, then idles so the rows are laid out before tests read
        // the list's children.
        waitFor(() -> itemCount() == items);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fetches the first seeded player, whose two drawings the test's player hasn't guessed, and opens that gallery. */
    private void openFirstSeededPlayersGallery() {
        boolean[] fetched = {false};
        // The flag sits in an array so the lambda can set it; waitFor polls it until the fetch
        // emits, before openGallery looks the user up in Realm.
        User.API.get(1L).subscribe(user -> fetched[0] = true);
        waitFor(() -> fetched[0]);
        // 3 items: the header and that player's two drawings.
        openGallery(1L, 3);
    }

    private int itemCount() {
        // Counts all the adapter's items, not just the laid-out children that getChildCount gives.
        return ((LinearLayoutManager) list.getLayoutManager()).getItemCount();
    }

    /** Taps the tile of a drawing, found by its id among the items in view. */
    private void tap(long drawingId) {
        itemView(drawingId).performClick();
    }

    private void collectAll() {
        // -1 selects the header, which holds the collect-all button.
        itemView(-1).findViewById(R.id.galleryHeader_collectAllCoinsButton).performClick();
    }

    /** The item view in view with the drawing's id, or the header's for -1. */
    private View itemView(long drawingId) {
        // Only attached children are searched, so the tile must be scrolled into view; the first
        // match is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            // Position 0 is the header, so drawing ids are compared only from position 1; a child
            // with no adapter position gives -1 and matches neither case.
            if (drawingId == -1 ? position == 0 : position > 0 && fragment.adapter.getItemId(position) == drawingId) {
                return child;
            }
        }
        throw new AssertionError("not in view: " + drawingId);
    }

    private static User me() {
        return SessionManager.getInstance().getUser();
    }

    private static Drawing drawing(long id) {
        return find(Drawing.class, id);
    }

    private static <E extends RealmObject> E find(Class<E> type, long id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Null when no object has that id.
            return realm.where(type).equalTo("id", id).findFirst();
        }
    }

    // ----- the stand-in server, through its HTTP API

    private long coinsAtServer() {
        return server().user(userId).get("coins").getAsLong();
    }

    private long unharvestedAtServer(long drawingId) {
        // A linear search over the server's drawing list; a missing id fails the test.
        for (JsonObject drawing : server().drawings()) {
            if (drawing.get("id").getAsLong() == drawingId) {
                return drawing.get("unharvested_coins").getAsLong();
            }
        }
        throw new AssertionError("no drawing " + drawingId);
    }

    /** Draws the word as the test's player. */
    private long draw(long wordId) throws IOException {
        // The form names an image under the server's image URL and an empty path, %5B%5D being the
        // percent-encoded "[]".
        String body = "word_id=" + wordId + "&image_url=" + server().imagesUrl() + "seed-1.png&path_json=%5B%5D";
        // Returns the id the server gave the new drawing.
        return post(token, "drawings", body).get("id").getAsLong();
    }

    /** Draws the word as the test's player, and a seeded player guesses it right. */
    private long drawAndGuess(long wordId) throws IOException {
        long id = draw(wordId);
        // Logs in without a token as a seeded player, by that account's Facebook id, and takes the
        // token string from the response.
        String other = post(null, "login", "facebook_id=100000000000001&name=Mia")
                .getAsJsonObject("token").get("token_string").getAsString();
        // A successful guess, which the tests rely on to put the word's coins on the drawing as
        // unharvested.
        post(other, "drawings/" + id + "/guesses", "success=true&duration=4.5");
        return id;
    }

    private static JsonObject post(String authToken, String path, String form) throws IOException {
        Request.Builder request = new Request.Builder().url(server().apiUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        // Only login goes without a token; the other calls send it as the Basic-auth user name
        // with an empty password.
        if (authToken != null) {
            request.header("Authorization", Credentials.basic(authToken, ""));
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // Any status but 200 fails the test here, before the body is parsed.
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
