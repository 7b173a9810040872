package io.melmetix.dsfm.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zynga.dsfm.R;

/**
 * When the card flip ends, it resets and hides the flip image and restarts the default container
 * with defaultAnimation. It then shows the prize container and starts prizeAnimation on it.
 * Finally it loads shop_prize_card_anim and starts it on the prize card container.
 */
final class ShopCardFlipAnimationListener implements Animation.AnimationListener {
    final Animation defaultAnimation;

    final Animation prizeAnimation;

    final ShopActivity activity;

    ShopCardFlipAnimationListener(ShopActivity target, Animation defaultAnimation, Animation prizeAnimation) {
        this.activity = target;
        this.defaultAnimation = defaultAnimation;
        this.prizeAnimation = prizeAnimation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.mCardFlipImageView.setImageResource(R.drawable.shop_card_color);
        activity.mCardFlipImageView.setVisibility(View.GONE);

        // clearAnimation before each startAnimation drops any animation still attached to the
        // view, so the new one plays from its start.
        activity.mDefaultViewContainer.clearAnimation();
        activity.mDefaultViewContainer.startAnimation(defaultAnimation);

        // Made visible before its animation starts so that the prize animation is actually drawn.
        activity.mPrizeViewContainer.setVisibility(View.VISIBLE);
        activity.mPrizeViewContainer.clearAnimation();
        activity.mPrizeViewContainer.startAnimation(prizeAnimation);

        // Loaded fresh from resources on each flip end, unlike the two animations passed in at
        // construction.
        Animation prizeCardAnim = AnimationUtils.loadAnimation(activity, R.anim.shop_prize_card_anim);
        activity.mPrizeCardContainer.clearAnimation();
        activity.mPrizeCardContainer.startAnimation(prizeCardAnim);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
