/*
 * Drives a coin count text from animation events: the start event shows the first step, or jumps
 * straight to the end value when steps is zero or negative; each repeat moves the shown count one
 * further; and the end event writes the exact end value and detaches the listener. The fragment's
 * number format renders every shown value.
 */
package io.melmetix.dsfm.fragments;

import android.animation.Animator;

final class CoinCountAnimatorListener implements Animator.AnimatorListener {
  final CoinInfoFragment fragment;
  final long startValue;
  final int steps;
  final long endValue;
  final long increment;
  long currentValue;

  CoinCountAnimatorListener(CoinInfoFragment fragment, long startValue, int steps, long endValue,
      long increment) {
    this.fragment = fragment;
    this.startValue = startValue;
    this.steps = steps;
    this.endValue = endValue;
    this.increment = increment;
    currentValue = startValue;
  }

  @Override public void onAnimationStart(Animator animator) {
    if (steps > 0) {
      updateCountText();
    } else {
      fragment.mCoinCountTextView.setText(fragment.numberFormat.format(endValue));
    }
  }

  @Override public void onAnimationEnd(Animator animator) {
    fragment.mCoinCountTextView.setText(fragment.numberFormat.format(endValue));
    animator.removeListener(this);
  }

  @Override public void onAnimationCancel(Animator animator) {

  }

  @Override public void onAnimationRepeat(Animator animator) {
    updateCountText();
  }

  private void updateCountText() {
    // Only the sign of increment matters: the count moves by one per call, up when increment is
    // positive and down otherwise, e.g. start 10 with increment 5 shows 11.
    currentValue += increment > 0 ? 1 : -1;
    fragment.mCoinCountTextView.setText(fragment.numberFormat.format(currentValue));
  }
}
