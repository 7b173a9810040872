/*
 * Runs when the hide animation ends. The animation view is set to GONE so it no longer takes
 * layout space, the fragment is marked as done animating, and the skip button and playback are
 * started.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final GuessFragment fragment;

    HideAnimationListener(GuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.mAnimationView.setVisibility(View.GONE);
        fragment.animationFinished = true;
        fragment.showSkipButtonAndPlay();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
