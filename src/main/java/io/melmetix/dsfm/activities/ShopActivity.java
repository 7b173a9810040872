/*
 * Runs a card shop in which a random prize, either a color swatch or a bomb card, is fetched from
 * the server while a chain of GIF animations plays. The user either pays with 100 coins, or
 * watches an AdColony video ad, after which 100 coins are credited before the prize is fetched.
 * pickCard is the single entry for both paths: it starts the animation chain, then either calls
 * fetchGachaPrize directly or first credits coins, with onCoinCountIncremented fetching
 * afterwards. fetchGachaPrize fills the prize views and sets prizeRevealed, which lets the looping
 * colors animation hand over to the closing animation and the card flip. didWatchAd and
 * didIncrementCoins survive recreation through the saved state, so onResume can continue the ad
 * path, while guard flags stop duplicate picks, credits and fetches.
 */
package io.melmetix.dsfm.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.Lists;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.zynga.dsfm.R;

import io.realm.Realm;
import io.melmetix.dsfm.fragments.CoinInfoFragment;
import io.melmetix.dsfm.helpers.StringTemplate;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.ColorSwatch;
import io.melmetix.dsfm.models.realm.User;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShopActivity extends BaseActivity
        implements AdColonyAdAvailabilityListener, AdColonyAdListener {

    /**
     * Fully qualified class name, used as the log tag and as the prefix that keeps the two
     * saved-state keys below distinct from other keys in the bundle.
     */
    static final String TAG = ShopActivity.class.getName();

    private static final String STATE_DID_WATCH_AD = TAG + ".STATE_DID_WATCH_AD";
    private static final String STATE_DID_INCREMENT_COINS = TAG + ".STATE_DID_INCREMENT_COINS";

    @Bind(R.id.shopActivity_closeButton)
    protected ImageButton mCloseButton;
    @Bind(R.id.shopActivity_getCardButton)
    protected View mGetCardButton;
    @Bind(R.id.shopActivity_getCardButtonTextView)
    protected TextView mGetCardButtonTextView;
    @Bind(R.id.shopActivity_getCardButtonCostTextView)
    protected TextView mGetCardButtonCostTextView;
    @Bind(R.id.shopActivity_watchAdButton)
    protected Button mWatchAdButton;
    @Bind(R.id.shopActivity_defaultViewContainer)
    protected View mDefaultViewContainer;
    @Bind(R.id.shopActivity_fannedOutCardsImageView)
    protected ImageView mFannedOutCardsImageView;
    @Bind(R.id.shopActivity_animatedCardFanImageView)
    protected GifImageView mAnimatedCardFanImageView;
    @Bind(R.id.shopActivity_cardFlipImageView)
    protected ImageView mCardFlipImageView;
    @Bind(R.id.shopActivity_cardNumberTextView)
    protected TextView mCardNumberTextView;
    @Bind(R.id.shopActivity_pickingCardTextView)
    protected TextView mPickingCardTextView;

    // Views for the Gacha prize
    @Bind(R.id.shopActivity_prizeViewContainer)
    protected View mPrizeViewContainer;
    @Bind(R.id.shopActivity_prizeTitleTextView)
    protected TextView mPrizeTitleTextView;
    @Bind(R.id.shopActivity_prizeSubtitleTextView)
    protected TextView mPrizeSubtitleTextView;
    @Bind(R.id.shopActivity_prizeCardImageView)
    protected ImageView mPrizeCardImageView;
    @Bind(R.id.shopActivity_prizeCardContainer)
    protected View mPrizeCardContainer;
    @Bind(R.id.shopActivity_prizeCardColorSwatch)
    protected ImageView mPrizeCardColorSwatch;
    @Bind(R.id.shopActivity_prizeCardTitleTextView)
    protected TextView mPrizeCardTitleTextView;
    @Bind(R.id.shopActivity_prizeCardSubtitleTextView)
    protected TextView mPrizeCardSubtitleTextView;
    @Bind(R.id.shopActivity_bombCardContainer)
    protected View mBombCardContainer;
    @Bind(R.id.shopActivity_prizeDescriptionTextView)
    protected TextView mPrizeDescriptionTextView;

    /**
     * Default Realm opened in onCreate and closed in onDestroy. The ColorSwatch queries in
     * pickCard and fetchGachaPrize both go through it.
     */
    private Realm realm;
    /**
     * Session user read once in onCreate. Its coin and color counts are read again each time they
     * are checked or displayed.
     */
    private User user;
    private CoinInfoFragment coinInfoFragment;
    /**
     * Hex strings of the locally stored swatches, taken when pickCard runs and before the prize
     * request, so that a COLOR prize can be checked against what was owned beforehand.
     */
    private List<String> ownedColorHexes;

    /**
     * True between onResume and onPause. onAdColonyAdAttemptFinished starts a pick only while this
     * is set and otherwise leaves it to onResume.
     */
    private boolean resumed = false;
    /**
     * Set when ad playback starts and kept across recreation. It is cleared once a prize has been
     * revealed.
     */
    private boolean didWatchAd = false;
    boolean isIncrementingCoins = false;
    /**
     * Marks that the 100-coin ad credit succeeded but no prize has been shown yet. Restored from
     * saved state so that a resumed pick does not credit again.
     */
    boolean didIncrementCoins = false;
    /**
     * Re-entry guard for pickCard; while it is set, back presses are ignored.
     */
    boolean isPickingCard = false;
    private boolean isFetchingPrize = false;
    /**
     * Set by fetchGachaPrize. Until it becomes true, the colors animation keeps replaying.
     */
    boolean prizeRevealed = false;
    /**
     * Set when a COLOR prize matches a hex in ownedColorHexes.
     */
    boolean alreadyHasPrizeColor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();
        user = SessionManager.getInstance().getUser();

        setContentView(R.layout.activity_shop);
        // Must follow setContentView, because the generated binder looks up every bound view in
        // the inflated layout and throws if one is missing.
        ButterKnife.bind(this);

        // Found in the inflated layout, so this too depends on setContentView having run.
        coinInfoFragment = (CoinInfoFragment) getFragmentManager()
                .findFragmentById(R.id.shopActivity_coinInfoFragment);
        coinInfoFragment.disableInteraction();

        // Only the x placeholder is filled here, with the user's current color count.
        String cardNumberTextString = StringTemplate.of(getString(R.string.shop_x_of_y_colors))
                .put("x", user.getColorCount())
                .render();
        mCardNumberTextView.setText(cardNumberTextString);

        // One card costs 100 coins. At 99 coins the button and both labels are disabled, and the
        // button label and watch-ad text switch to their not-enough-coins strings; at 100 or more
        // they stay as laid out.
        boolean canPurchase = user.getCoins() >= 100;
        // A click takes the coin path of pickCard.
        mGetCardButton.setOnClickListener(view -> pickCard(true));
        mGetCardButton.setEnabled(canPurchase);
        mGetCardButtonTextView.setEnabled(canPurchase);
        mGetCardButtonCostTextView.setEnabled(canPurchase);

        if (!canPurchase) {
            mGetCardButtonTextView.setText(R.string.shop_not_enough_coins);
            mWatchAdButton.setText(R.string.shop_watch_video);
        }

        // Registered here and removed in onDestroy.
        AdColony.addAdAvailabilityListener(this);

        // Restores the ad-path flags so onResume can pick up a pick interrupted by recreation.
        if (savedInstanceState != null) {
            didWatchAd = savedInstanceState.getBoolean(STATE_DID_WATCH_AD, false);
            didIncrementCoins = savedInstanceState.getBoolean(STATE_DID_INCREMENT_COINS, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        AdColony.resume(this);

        // Back from an ad, or recreated after one, with no prize shown yet. Passing
        // didIncrementCoins means that, if the 100 coins were already credited, the pick takes the
        // coin branch straight to fetchGachaPrize instead of crediting a second time.
        if (didWatchAd && !prizeRevealed) {
            pickCard(didIncrementCoins);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
        AdColony.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the two ad-path flags are saved; the other flags start from false after recreation.
        outState.putBoolean(STATE_DID_WATCH_AD, didWatchAd);
        outState.putBoolean(STATE_DID_INCREMENT_COINS, didIncrementCoins);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Paired with the listener registration in onCreate; the Realm is closed only after
        // super.onDestroy has run.
        AdColony.removeAdAvailabilityListener(this);
        realm.close();
    }

    @Override
    public void onBackPressed() {
        // While a pick is in progress the back button does nothing; pickCard also hides the close
        // button for that time.
        if (!isPickingCard) {
            super.onBackPressed();
        }
    }

    /**
     * Bound by the generated binder to both the close button and the prize done button.
     */
    @OnClick({R.id.shopActivity_closeButton, R.id.shopActivity_prizeDoneButton})
    protected void done() {
        finish();

    }

    @OnClick(R.id.shopActivity_watchAdButton)
    protected void watchAd() {
        // The ad reports back through this activity's listener methods: onAdColonyAdStarted marks
        // didWatchAd, and onAdColonyAdAttemptFinished decides whether to pick.
        AdColonyVideoAd ad = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID").withListener(this);
        ad.show();
    }

    // AdColony listeners

    @Override
    public void onAdColonyAdAvailabilityChange(boolean isAdAvailable, String zoneId) {
        // Availability is only logged; no button state depends on it.
        Log.d(TAG, "AdColony availability: " +
                (isAdAvailable ? "AVAILABLE" : "NOT AVAILABLE"));
    }

    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
        // If the ad was never shown, only an informational dialog appears and no pick starts from
        // here.
        if (!ad.shown()) {
            new MaterialDialog.Builder(this)
                    .title(R.string.ad_not_available)
                    .content(R.string.ad_error_message)
                    .negativeText(android.R.string.ok)
                    .show();

        } else {
            // If the activity is not resumed yet, onResume does the pick instead, seeing
            // didWatchAd set by onAdColonyAdStarted. The isPickingCard guard stops both routes
            // from picking twice.
            if (resumed) {
                pickCard(false);
            }
        }
    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
        // Recorded at playback start; onResume relies on it to continue the ad path after the
        // activity returns.
        didWatchAd = true;
    }

    // Orchestrates the card-picking process.
    final void pickCard(boolean useCoins) {
        // A pick already in progress makes any further call a no-op.
        if (isPickingCard) {
            return;

        } else if (useCoins && user.getCoins() < 100) {
            // The coin path with fewer than 100 coins shows a dialog and returns before any state
            // or view changes.
            MaterialDialog.Builder builder =
                    new MaterialDialog.Builder(this);
            builder.title(R.string.oops)
                    .content(R.string.shop_not_enough_coins)
                    .positiveText(android.R.string.ok);

            builder.show();
            return;
        }

        // Set before any other step so that calls arriving during the pick return at the guard.
        isPickingCard = true;

        // Hidden for the rest of the pick, so the prize done button or the error dialog ends the
        // screen.
        mCloseButton.setVisibility(View.GONE);
        // Lists.transform gives a lazy view, and the ArrayList copy fixes which swatches it
        // covers, namely those stored before this pick's prize is requested.
        ownedColorHexes = Lists.transform(
                new ArrayList<>(realm.where(ColorSwatch.class).findAll()),
                ColorHexFunction.getInstance());

        // Show animation, hide everything else.
        mFannedOutCardsImageView.setVisibility(View.INVISIBLE);
        mCardNumberTextView.setVisibility(View.GONE);
        mDefaultViewContainer.setVisibility(View.GONE);
        mPickingCardTextView.setVisibility(View.VISIBLE);

        // Animation chain: the open GIF, then the colors GIF, which replays until prizeRevealed is
        // true, then the close GIF, then the card-flip view animation. Each stage's listener
        // installs the next drawable on mAnimatedCardFanImageView.
        GifDrawable openDrawable = GifDrawable.createFromResource(getResources(), R.drawable.shop_animated_cards_open);

        ShopActivity activity = this;

        openDrawable.addAnimationListener(() -> {
            GifDrawable fannedDrawable = GifDrawable.createFromResource(getResources(), R.drawable.shop_animated_cards_colors);

            /*
             * When the colors animation finishes, play the closing animation
             * followed by the card flip if the prize has arrived.
             */
            fannedDrawable.addAnimationListener(() -> {
                // Checked each time the colors animation finishes a pass.
                if (activity.prizeRevealed) {
                    GifDrawable loopDrawable = GifDrawable.createFromResource(activity.getResources(),
                            R.drawable.shop_animated_cards_close);

                    loopDrawable.addAnimationListener(() -> {
                        activity.mAnimatedCardFanImageView.setVisibility(View.INVISIBLE);
                        activity.mPickingCardTextView.setVisibility(View.GONE);
                        activity.mCardFlipImageView.setVisibility(View.VISIBLE);

                        // Both fade animations are created here and handed to the flip listener;
                        // animIn carries ShopAnimationListener.
                        Animation animOut = AnimationUtils.loadAnimation(
                                activity, android.R.anim.fade_out);
                        Animation animIn = AnimationUtils.loadAnimation(
                                activity, android.R.anim.fade_in);
                        animIn.setAnimationListener(new ShopAnimationListener(activity));
                        Animation cardFlipAnim = AnimationUtils.loadAnimation(
                                activity, R.anim.shop_spin_card_anim);
                        cardFlipAnim.setAnimationListener(new ShopCardFlipAnimationListener(activity, animOut, animIn));

                        // Clears any animation still on the flip view before the spin starts.
                        activity.mCardFlipImageView.clearAnimation();
                        activity.mCardFlipImageView.startAnimation(cardFlipAnim);
                    });

                    activity.mAnimatedCardFanImageView.setImageDrawable(loopDrawable);
                    // The colors drawable is recycled only after the close drawable has replaced
                    // it, releasing its native frame memory.
                    fannedDrawable.recycle();

                } else {
                    // Rewinds the colors animation so it plays again, and this check repeats on
                    // the next pass.
                    fannedDrawable.reset();
                }
            });

            activity.mAnimatedCardFanImageView.setImageDrawable(fannedDrawable);
        });

        // Installing the open drawable starts the chain, so every listener above is attached
        // before this line.
        mAnimatedCardFanImageView.setImageDrawable(openDrawable);

        // The coin path fetches at once, while the ad path first credits 100 coins.
        if (useCoins) {
            fetchGachaPrize();

        } else {
            // A credit already in flight is not repeated; the animation set up above still runs.
            if (isIncrementingCoins) {
                return;
            }

            isIncrementingCoins = true;

            // ShopCallback receives the successful result, and onCoinCountIncremented is the step
            // that records the credit and fetches the prize. On failure the flag is cleared and
            // the error dialog ends the activity.
            tracker.add(User.API.incrementCoinCount(100L).subscribe(
                    new ShopCallback(this),
                    error -> {
                        Log.e(TAG, "Could not get Gacha shop prize: " + error.getMessage(), error);

                        activity.isIncrementingCoins = false;
                        activity.showPrizeError();
                    }));
        }
    }

    final void fetchGachaPrize() {
        // Drops a second fetch while one is pending. The flag is cleared in both the success and
        // the error branch.
        if (isFetchingPrize) {
            return;
        }

        isFetchingPrize = true;

        ShopActivity activity = this;

        tracker.add(User.API.getGachaPrize()
                .subscribe(response -> {
                    activity.isFetchingPrize = false;

                    // The response carries a type label, converted through
                    // GachaPrizeType.fromLabel, and a value, which for COLOR is the swatch's
                    // colorHex.
                    String stringType = response.get("type").getAsString();
                    String value = response.get("value").getAsString();
                    GachaPrizeType type = GachaPrizeType.fromLabel(stringType);

                    activity.coinInfoFragment.setCoinCount(activity.user.getCoins(), true);

                    String subtitle;

                    switch (type) {
                        case COLOR:
                            subtitle = StringTemplate
                                    .of(activity.getString(R.string.shop_x_of_y_colors_collected))
                                    .put("x", activity.user.getColorCount())
                                    .render();
                            activity.mPrizeSubtitleTextView.setText(subtitle);

                            // The prize swatch is looked up by its hex in the local Realm; its
                            // color, id, title and description then fill the prize card.
                            ColorSwatch colorSwatch = activity.realm.where(ColorSwatch.class)
                                    .equalTo("colorHex", value)
                                    .findFirst();
                            int color = ColorSwatch.getColor(colorSwatch);

                            activity.mPrizeCardColorSwatch.setBackgroundColor(color);
                            activity.mPrizeCardTitleTextView.setText(String.valueOf(colorSwatch.getId()));
                            activity.mPrizeCardTitleTextView.setTextColor(color);
                            activity.mPrizeCardSubtitleTextView.setText(colorSwatch.getTitle());
                            activity.mPrizeDescriptionTextView.setText(colorSwatch.getDescription());

                            // Compared against the snapshot taken in pickCard, so a color owned
                            // before this pick sets the flag.
                            if (activity.ownedColorHexes.contains(value)) {
                                activity.alreadyHasPrizeColor = true;
                            }

                            break;

                        // A bomb prize uses the bomb image and hides the color-specific card
                        // views.
                        case BOMB:
                            activity.mPrizeTitleTextView.setText(R.string.shop_bomb_card_title);
                            activity.mPrizeSubtitleTextView.setText(R.string.shop_bomb_card_subtitle);
                            activity.mPrizeDescriptionTextView.setText(R.string.shop_bomb_card_description);

                            activity.mPrizeCardImageView.setImageResource(R.drawable.shop_card_bomb);
                            activity.mPrizeCardColorSwatch.setVisibility(View.GONE);
                            activity.mPrizeCardSubtitleTextView.setVisibility(View.GONE);
                            activity.mPrizeCardTitleTextView.setVisibility(View.GONE);

                            break;
                    }

                    // Lets the next finished pass of the colors animation move on to the close
                    // animation and the card flip.
                    activity.prizeRevealed = true;

                    // Reset state
                    activity.didWatchAd = false;
                    // Clearing both keeps a later onResume from starting another pick for the same
                    // ad.
                    activity.didIncrementCoins = false;
                }, error -> {
                    Log.e(TAG, "Could not get Gacha shop prize: " + error.getMessage(), error);

                    activity.isFetchingPrize = false;
                    activity.showPrizeError();
                }));
    }

    /**
     * Shared by the coin-credit and prize-fetch failures; pressing OK finishes the activity.
     */
    private void showPrizeError() {
        MaterialDialog.Builder builder =
                new MaterialDialog.Builder(this);

        ShopActivity activity = this;

        builder.title(R.string.oops)
                .content(R.string.shop_prize_error)
                .positiveText(android.R.string.ok)
                .onPositive((dialog, which) -> activity.finish());

        builder.show();
    }

    // The prize color is already owned, so a bomb card slides in and is awarded instead.
    void awardBombForDuplicateColor() {
        mPrizeTitleTextView.setText(R.string.shop_already_has_color);
        mPrizeSubtitleTextView.setText(R.string.shop_already_has_color_subtitle);
        mPrizeDescriptionTextView.setText(R.string.shop_bomb_card_description);

        // Starts half the screen width plus 96 pixels to the right and slides to its laid-out
        // position. For example, on a 1080-pixel-wide screen 1080 / 2 + 96 = 636, so it slides
        // over 636 pixels in 750 ms, and fill-after keeps it at the end position.
        Animation slideIn = new TranslateAnimation(
                getResources().getDisplayMetrics().widthPixels / 2 + 96, 0.0f, 0.0f, 0.0f);
        slideIn.setDuration(750L);
        slideIn.setFillAfter(true);
        slideIn.setAnimationListener(new BombCardAnimationListener(this));
        mBombCardContainer.startAnimation(slideIn);

        // Credits one bomb; the shared ShopResetCallback and ShopErrorCallback instances handle
        // the result.
        User.API.incrementBombCount(1L).subscribe(ShopResetCallback.getInstance(), ShopErrorCallback.getInstance());
    }

    /**
     * Success follow-up to the 100-coin credit: it clears the in-flight flag, records the credit
     * so a recreated activity will not credit again, and then fetches the prize.
     */
    void onCoinCountIncremented() {
        isIncrementingCoins = false;
        didIncrementCoins = true;
        fetchGachaPrize();
    }
}
