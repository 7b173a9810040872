package io.melmetix.dsfm.activities;

import android.view.animation.Animation;

/**
 * Only the end of the animation does anything. It marks the prize as revealed on ShopActivity and
 * calls awardBombForDuplicateColor when the user already has the prize color.
 */
final class ShopAnimationListener implements Animation.AnimationListener {
    final ShopActivity activity;

    ShopAnimationListener(ShopActivity target) {
        this.activity = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.prizeRevealed = true;

        // Checked only after the reveal animation finishes, so the duplicate award happens once
        // the prize is on screen.
        if (activity.alreadyHasPrizeColor) {
            activity.awardBombForDuplicateColor();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
