/*
 * Loops the word intro: each start makes the intro view visible, and each end clears the view's
 * finished animation and starts the animation captured at construction again, so the cycle begins
 * anew.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;
import android.view.animation.Animation;

final class DrawWordIntroRepeatAnimationListener implements Animation.AnimationListener {
  final DrawFragment fragment;
  final Animation animation;

  DrawWordIntroRepeatAnimationListener(DrawFragment fragment, Animation animation) {
    this.fragment = fragment;
    this.animation = animation;
  }

  @Override public void onAnimationStart(Animation animation) {
    fragment.mDrawWordIntroView.setVisibility(View.VISIBLE);
  }

  @Override public void onAnimationEnd(Animation animation) {
    fragment.mDrawWordIntroView.clearAnimation();
    fragment.mDrawWordIntroView.startAnimation(this.animation);
  }

  @Override public void onAnimationRepeat(Animation animation) {

  }
}
