/*
 * Chains two animations on the fragment's animation view. When the watched animation starts, the
 * view is made visible; when it ends, the stored follow-up animation is started on the same view.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;
import android.view.animation.Animation;

final class ChainAnimationListener implements Animation.AnimationListener {
    final GuessFragment fragment;
    final Animation animation;

    ChainAnimationListener(GuessFragment fragment, Animation animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.mAnimationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is cleared from the view before the follow-up animation is set on
        // it.
        fragment.mAnimationView.clearAnimation();
        fragment.mAnimationView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
