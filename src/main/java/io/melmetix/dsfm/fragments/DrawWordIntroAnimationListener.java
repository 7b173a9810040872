/*
 * Ends the word intro animation: it marks the intro as shown, hides the intro view, and reveals
 * the drawing instructions only when the current session user has no drawings yet.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;
import android.view.animation.Animation;

import io.melmetix.dsfm.models.SessionManager;

final class DrawWordIntroAnimationListener implements Animation.AnimationListener {
  final DrawFragment fragment;

  DrawWordIntroAnimationListener(DrawFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onAnimationStart(Animation animation) {

  }

  @Override public void onAnimationEnd(Animation animation) {
    fragment.introShown = true;
    fragment.mDrawWordIntroView.setVisibility(View.GONE);
    if (SessionManager.getInstance().getUser().getDrawingCount() == 0L) {
      fragment.mDrawingInstructionsView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onAnimationRepeat(Animation animation) {

  }
}
