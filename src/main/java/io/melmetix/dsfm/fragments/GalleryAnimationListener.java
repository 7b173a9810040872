package io.melmetix.dsfm.fragments;

import android.view.View;
import android.view.animation.Animation;

import io.melmetix.dsfm.helpers.SoundPlayer;

final class GalleryAnimationListener implements Animation.AnimationListener {

  final GalleryFragment fragment;
  final View firstView;
  final View secondView;
  final int position;

  GalleryAnimationListener(GalleryFragment fragment, View firstView, View secondView, int position) {
    this.fragment = fragment;
    this.firstView = firstView;
    this.secondView = secondView;
    this.position = position;
  }


  /**
   * The first view is hidden as soon as the animation begins.
   */
  @Override public final void onAnimationStart(Animation animation) {
    firstView.setVisibility(View.GONE);
  }

  /**
   * After the sound plays and the second view is hidden, the item is updated; item 0 is also
   * updated when the adapter has a header.
   */
  @Override public final void onAnimationEnd(Animation animation) {
    SoundPlayer.playSound(fragment.getActivity());

    secondView.setVisibility(View.GONE);
    fragment.adapter.notifyItemChanged(position);

    if (fragment.adapter.hasHeader()) {
      fragment.adapter.notifyItemChanged(0);
    }
  }

  @Override public final void onAnimationRepeat(Animation animation) { }
}
