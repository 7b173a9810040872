/*
 * Connects ShopActivity's bound view fields and click handlers to its inflated layout for
 * ButterKnife. ButterKnife.bind(this) in ShopActivity.onCreate reaches bind, which must come after
 * setContentView. bind looks up each view ID through the finder, casts the view to the field's
 * declared type and stores it on the target. It also attaches click listeners to the three views
 * that have handlers. unbind later sets the same 21 fields back to null. Every lookup is required,
 * so a layout missing any of these IDs fails during binding instead of leaving a null field.
 */
package io.melmetix.dsfm.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Generic over T so the same binder can fill the fields of ShopActivity or of any subclass passed
 * as the target.
 */
public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are searched for in source, and finder decides how. The quoted descriptions only feed
   * the error raised when an ID is missing or the found view has the wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for the three views that need a click listener: this close button, the
    // watch-ad button and the prize done button.
    view = (View) finder.findRequiredView(source, R.id.shopActivity_closeButton, "field 'mCloseButton' and method 'done'");
    target.mCloseButton = (ImageButton) finder.castView(view, R.id.shopActivity_closeButton, "field 'mCloseButton'");
    // The listener receives both this binder and the target. The description pairs this button
    // with ShopActivity.done, which also serves the prize done button further down.
    view.setOnClickListener(new ShopDoneClickListener(this, target));
    // Fields typed as plain View skip castView, since findRequiredView already yields a View.
    target.mGetCardButton = (View) finder.findRequiredView(source, R.id.shopActivity_getCardButton, "field 'mGetCardButton'");
    // castView checks the found view against the field type, TextView here, before it is stored.
    target.mGetCardButtonTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_getCardButtonTextView, "field 'mGetCardButtonTextView'"), R.id.shopActivity_getCardButtonTextView, "field 'mGetCardButtonTextView'");
    target.mGetCardButtonCostTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_getCardButtonCostTextView, "field 'mGetCardButtonCostTextView'"), R.id.shopActivity_getCardButtonCostTextView, "field 'mGetCardButtonCostTextView'");
    view = (View) finder.findRequiredView(source, R.id.shopActivity_watchAdButton, "field 'mWatchAdButton' and method 'watchAd'");
    target.mWatchAdButton = (Button) finder.castView(view, R.id.shopActivity_watchAdButton, "field 'mWatchAdButton'");
    // The description pairs this button with ShopActivity.watchAd.
    view.setOnClickListener(new ShopWatchAdClickListener(this, target));
    target.mDefaultViewContainer = (View) finder.findRequiredView(source, R.id.shopActivity_defaultViewContainer, "field 'mDefaultViewContainer'");
    target.mFannedOutCardsImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_fannedOutCardsImageView, "field 'mFannedOutCardsImageView'"), R.id.shopActivity_fannedOutCardsImageView, "field 'mFannedOutCardsImageView'");
    target.mAnimatedCardFanImageView = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_animatedCardFanImageView, "field 'mAnimatedCardFanImageView'"), R.id.shopActivity_animatedCardFanImageView, "field 'mAnimatedCardFanImageView'");
    target.mCardFlipImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_cardFlipImageView, "field 'mCardFlipImageView'"), R.id.shopActivity_cardFlipImageView, "field 'mCardFlipImageView'");
    target.mCardNumberTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_cardNumberTextView, "field 'mCardNumberTextView'"), R.id.shopActivity_cardNumberTextView, "field 'mCardNumberTextView'");
    target.mPickingCardTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_pickingCardTextView, "field 'mPickingCardTextView'"), R.id.shopActivity_pickingCardTextView, "field 'mPickingCardTextView'");
    target.mPrizeViewContainer = (View) finder.findRequiredView(source, R.id.shopActivity_prizeViewContainer, "field 'mPrizeViewContainer'");
    target.mPrizeTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_prizeTitleTextView, "field 'mPrizeTitleTextView'"), R.id.shopActivity_prizeTitleTextView, "field 'mPrizeTitleTextView'");
    target.mPrizeSubtitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_prizeSubtitleTextView, "field 'mPrizeSubtitleTextView'"), R.id.shopActivity_prizeSubtitleTextView, "field 'mPrizeSubtitleTextView'");
    target.mPrizeCardImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_prizeCardImageView, "field 'mPrizeCardImageView'"), R.id.shopActivity_prizeCardImageView, "field 'mPrizeCardImageView'");
    target.mPrizeCardContainer = (View) finder.findRequiredView(source, R.id.shopActivity_prizeCardContainer, "field 'mPrizeCardContainer'");
    target.mPrizeCardColorSwatch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_prizeCardColorSwatch, "field 'mPrizeCardColorSwatch'"), R.id.shopActivity_prizeCardColorSwatch, "field 'mPrizeCardColorSwatch'");
    target.mPrizeCardTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_prizeCardTitleTextView, "field 'mPrizeCardTitleTextView'"), R.id.shopActivity_prizeCardTitleTextView, "field 'mPrizeCardTitleTextView'");
    target.mPrizeCardSubtitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_prizeCardSubtitleTextView, "field 'mPrizeCardSubtitleTextView'"), R.id.shopActivity_prizeCardSubtitleTextView, "field 'mPrizeCardSubtitleTextView'");
    target.mBombCardContainer = (View) finder.findRequiredView(source, R.id.shopActivity_bombCardContainer, "field 'mBombCardContainer'");
    target.mPrizeDescriptionTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopActivity_prizeDescriptionTextView, "field 'mPrizeDescriptionTextView'"), R.id.shopActivity_prizeDescriptionTextView, "field 'mPrizeDescriptionTextView'");
    // The prize done button has a click handler but no field, so it is found and wired but never
    // stored, and unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.shopActivity_prizeDoneButton, "method 'done'");
    view.setOnClickListener(new ShopDoneButtonListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Clears the same 21 fields that bind assigned. Only the fields are reset; listeners set on
    // the views stay attached to them.
    target.mCloseButton = null;
    target.mGetCardButton = null;
    target.mGetCardButtonTextView = null;
    target.mGetCardButtonCostTextView = null;
    target.mWatchAdButton = null;
    target.mDefaultViewContainer = null;
    target.mFannedOutCardsImageView = null;
    target.mAnimatedCardFanImageView = null;
    target.mCardFlipImageView = null;
    target.mCardNumberTextView = null;
    target.mPickingCardTextView = null;
    target.mPrizeViewContainer = null;
    target.mPrizeTitleTextView = null;
    target.mPrizeSubtitleTextView = null;
    target.mPrizeCardImageView = null;
    target.mPrizeCardContainer = null;
    target.mPrizeCardColorSwatch = null;
    target.mPrizeCardTitleTextView = null;
    target.mPrizeCardSubtitleTextView = null;
    target.mBombCardContainer = null;
    target.mPrizeDescriptionTextView = null;
  }
}
