/*
 * Makes the shop's bomb card container visible once the animation this listens to starts, so the
 * card is shown while it plays; the end and repeat callbacks do nothing.
 */
package io.melmetix.dsfm.activities;

import android.view.View;
import android.view.animation.Animation;

final class BombCardAnimationListener implements Animation.AnimationListener {
    final ShopActivity activity;

    BombCardAnimationListener(ShopActivity target) {
        this.activity = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.mBombCardContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
