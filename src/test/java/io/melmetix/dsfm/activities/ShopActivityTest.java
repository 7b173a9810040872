/*
 * Robolectric tests of the shop screen, run against the server from TestApp.server(). Each test
 * resets that server and logs a user in; the first test shows the user starts with 100 coins. The
 * tests then compare three things: the server's user JSON, the Realm user held by SessionManager,
 * and the text of the views. spendCoins lowers the balance through the app's own User.API call
 * before a screen opens, so the server and the local store agree. waitForPrize and idle advance
 * the main looper in short slices with brief real sleeps, so work on background threads can post
 * its results. assertPrizeShown accepts whichever prize the server gave, a colour or a bomb.
 */
package io.melmetix.dsfm.activities;

import static io.melmetix.dsfm.TestApp.logIn;
import static io.melmetix.dsfm.TestApp.server;
import static io.melmetix.dsfm.TestApp.startActivity;
import static io.melmetix.dsfm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zynga.dsfm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.melmetix.dsfm.TestApp;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The shop against the stand-in server: the coin counter that opens it, a card bought for 100 coins,
 * the button off below 100, and the video that credits 100 coins only when it was watched to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    /**
     * Id of the logged-in user, read from the session after logIn so every server lookup in the
     * tests targets the same user the app charges.
     */
    private long myId;

    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so the app's clients are built against it.
        server();
    }

    @Before
    public void logInAsShopTester() {
        // The reset comes before logIn, so the login and the user it stores are made against fresh
        // server data rather than a previous test's.
        server().reset();
        logIn(new AccessToken("shop-test-token", "100000000000088"), "Shop Tester");
        myId = SessionManager.getInstance().getUser().getId();
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void drawsACardForOneHundredCoins() {
        // The server's record before the purchase, kept so the colour and bomb counts can be
        // compared after the draw.
        JsonObject before = server().user(myId);
        assertEquals(100, before.get("coins").getAsLong());
        ShopActivity activity = startActivity(ShopActivity.class).get();
        // The card count text is built from the server's color_count, so 3 colours would read "3
        // of 12 colors".
        assertEquals(before.get("color_count").getAsLong() + " of 12 colors", text(activity, R.id.shopActivity_cardNumberTextView));
        assertEquals("100", text(activity, R.id.coinInfoView_coinCountTextView));
        View getCard = activity.findViewById(R.id.shopActivity_getCardButton);
        // With exactly 100 coins, the card price, the button is on.
        assertTrue(getCard.isEnabled());

        getCard.performClick();
        // Back is held while the card is drawn.
        activity.onBackPressed();
        // The back press did not finish the activity while the draw was under way.
        assertFalse(activity.isFinishing());
        waitForPrize(activity);

        JsonObject after = server().user(myId);
        // 100 coins minus the 100-coin price leaves 0 on the server, in Realm and in the counter
        // text.
        assertEquals(0, after.get("coins").getAsLong());
        assertEquals(0, SessionManager.getInstance().getUser().getCoins());
        assertEquals("0", text(activity, R.id.coinInfoView_coinCountTextView));
        assertPrizeShown(activity, before, after);
    }

    @Test
    public void getCardIsOffBelowOneHundredCoins() {
        // 100 minus 60 leaves 40 coins, which is below the card price.
        spendCoins(60);
        ShopActivity activity = startActivity(ShopActivity.class).get();
        assertEquals("40", text(activity, R.id.coinInfoView_coinCountTextView));
        assertFalse(activity.findViewById(R.id.shopActivity_getCardButton).isEnabled());
        // The button is disabled, and its label also changes to the not-enough-coins string.
        assertEquals(activity.getString(R.string.shop_not_enough_coins), text(activity, R.id.shopActivity_getCardButtonTextView));
    }

    @Test
    public void aFinishedVideoCreditsOneHundredCoinsForACard() {
        // Leaves 40 coins, so the card can only come from the video's credit: 40 + 100 = 140, and
        // the 100-coin card brings it back to 40.
        spendCoins(60);
        JsonObject before = server().user(myId);
        ShopActivity activity = startActivity(ShopActivity.class).get();

        activity.findViewById(R.id.shopActivity_watchAdButton).performClick();
        waitForPrize(activity);

        // Credited 100, then charged 100 for the card, which 40 coins alone could not buy.
        JsonObject after = server().user(myId);
        assertEquals(40, after.get("coins").getAsLong());
        assertEquals(40, SessionManager.getInstance().getUser().getCoins());
        assertPrizeShown(activity, before, after);
    }

    @Test
    public void aVideoNotFinishedCreditsNothing() {
        spendCoins(60);
        JsonObject before = server().user(myId);
        ShopActivity activity = startActivity(ShopActivity.class).get();

        // The stand-in's video stops before its end; TestApp.reset() clears the switch.
        System.setProperty("adcolony.finish", "false");
        activity.findViewById(R.id.shopActivity_watchAdButton).performClick();
        // One second of looper time lets the unfinished video end and the dialog appear.
        idle(Duration.ofSeconds(1));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.ad_not_available), shadowOf(dialog).getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shopActivity_defaultViewContainer).getVisibility());
        // The whole server user record is unchanged, so there was neither a credit nor a card.
        assertEquals(before, server().user(myId));
        // The local balance stays at the 40 coins left by spendCoins.
        assertEquals(40, SessionManager.getInstance().getUser().getCoins());
    }

    @Test
    public void theCoinCounterRisesWithTheCoinsAndOpensTheShop() {
        // The home screen carries the same coin counter, showing the starting 100 coins.
        MainActivity activity = startActivity(MainActivity.class).get();
        TextView counter = (TextView) activity.findViewById(R.id.coinInfoView_coinCountTextView);
        assertEquals("100", counter.getText().toString());
        List<String> shown = new ArrayList<>();
        // Records every text the counter takes while it counts up.
        counter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });

        // The Realm listener hears the stored user's new coins and counts up to them.
        boolean[] done = {false};
        // Adds 3 coins to 100, for 103; done flips when the call emits the updated user.
        User.API.incrementCoinCount(3L).subscribe(user -> done[0] = true);
        waitFor(() -> done[0]);
        // A further second of looper time lets the count-up run to its end.
        idle(Duration.ofSeconds(1));
        // The LinkedHashSet drops repeated texts but keeps the order they first appeared in, so
        // this checks the counter showed 101, 102 and 103 in that order and nothing else.
        assertEquals(Arrays.asList("101", "102", "103"), new ArrayList<>(new LinkedHashSet<>(shown)));

        // Tapping the toolbar's coin info fragment starts ShopActivity.
        activity.findViewById(R.id.singleFragmentActivity_toolbarCoinInfoFragment).performClick();
        assertEquals(ShopActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Spends coins through the app's own coins call, so server and Realm agree. */
    private static void spendCoins(long amount) {
        boolean[] done = {false};
        // A negative amount lowers the balance; waitFor blocks until the call emits, so the caller
        // sees the new balance on both sides.
        User.API.incrementCoinCount(-amount).subscribe(user -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /** The colour the stand-in added, or the bomb it gave, is the card on show. */
    private static void assertPrizeShown(ShopActivity activity, JsonObject before, JsonObject after) {
        // The branch depends on whether color_count rose: 3 before and 4 after means a colour was
        // won; anything else is checked as a bomb.
        if (after.get("color_count").getAsLong() > before.get("color_count").getAsLong()) {
            // A colour prize adds exactly one colour and leaves the bomb count alone.
            assertEquals(before.get("color_count").getAsLong() + 1, after.get("color_count").getAsLong());
            assertEquals(before.get("bombs").getAsLong(), after.get("bombs").getAsLong());
            JsonArray colors = after.getAsJsonArray("colors");
            // The newest colour is taken to be the last entry in the server's colors array.
            JsonObject prize = colors.get(colors.size() - 1).getAsJsonObject();
            assertEquals(prize.get("title").getAsString(), text(activity, R.id.shopActivity_prizeCardSubtitleTextView));
            // The colour's id is shown in the title view and its title in the subtitle view.
            assertEquals(prize.get("id").getAsString(), text(activity, R.id.shopActivity_prizeCardTitleTextView));
            // A new colour, so no bomb card slides over it.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.shopActivity_bombCardContainer).getVisibility());
        } else {
            // A bomb prize adds exactly one bomb.
            assertEquals(before.get("bombs").getAsLong() + 1, after.get("bombs").getAsLong());
            assertEquals(activity.getString(R.string.shop_bomb_card_title), text(activity, R.id.shopActivity_prizeTitleTextView));
        }
        // In both branches the local user's bomb count matches the server's.
        assertEquals(after.get("bombs").getAsLong(), SessionManager.getInstance().getUser().getBombs());
    }

    /** The fan opens, loops until the prize arrives, closes, and the card flips to the prize. */
    private static void waitForPrize(ShopActivity activity) {
        View prize = activity.findViewById(R.id.shopActivity_prizeViewContainer);
        // A 20-second wall-clock limit makes a prize that never appears fail the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20000L;
        while (prize.getVisibility() != View.VISIBLE) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass advances 100 ms of looper time through idle.
            idle(Duration.ofMillis(100));
        }
        // The prize fades in.
        idle(Duration.ofSeconds(1));
        // Once the prize is on show, the close button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.shopActivity_closeButton).getVisibility());
    }

    private static String text(ShopActivity activity, int id) {
        // Reads a view's text by id; the view must be a TextView or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Advances the main looper's clock, giving the io threads a moment to answer. */
    private static void idle(Duration duration) {
        // Works through the duration in 50 ms steps, rounded up: 120 ms takes three steps, which
        // is 150 ms of looper time.
        for (long ms = 0; ms < duration.toMillis(); ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A real 10 ms sleep on each step gives background threads time to post their results
            // before the next step.
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            // An interrupt fails the test, since sleep's checked exception cannot pass out through
            // idle.
            throw new AssertionError(e);
        }
    }
}
