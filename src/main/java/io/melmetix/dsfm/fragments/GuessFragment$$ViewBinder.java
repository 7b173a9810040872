/*
 * Connects the guess screen's layout views to the fields of a GuessFragment and later releases
 * them. bind looks up each view by resource id in the source, casts it to the field's declared
 * type through the finder and assigns it. The quoted field name is what the error message shows if
 * a required view is missing. unbind sets the same six fields back to null so the fragment keeps
 * no views once its view hierarchy is gone.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class GuessFragment$$ViewBinder<T extends GuessFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mPendingLettersRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.guessFragment_pendingLettersRecyclerView, "field 'mPendingLettersRecyclerView'"), R.id.guessFragment_pendingLettersRecyclerView, "field 'mPendingLettersRecyclerView'");
    target.mPoolLettersRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.guessFragment_poolLettersRecyclerView, "field 'mPoolLettersRecyclerView'"), R.id.guessFragment_poolLettersRecyclerView, "field 'mPoolLettersRecyclerView'");
    // mAnimationView is declared as a plain View, so the lookup result is assigned without a
    // castView step.
    target.mAnimationView = (View) finder.findRequiredView(source, R.id.guessFragment_animationView, "field 'mAnimationView'");
    target.mUserAvatarView = finder.castView((View) finder.findRequiredView(source, R.id.guessFragment_userAvatar, "field 'mUserAvatarView'"), R.id.guessFragment_userAvatar, "field 'mUserAvatarView'");
    target.mGuessTextView = finder.castView((View) finder.findRequiredView(source, R.id.guessFragment_guessTextView, "field 'mGuessTextView'"), R.id.guessFragment_guessTextView, "field 'mGuessTextView'");
    target.mDrawingCanvasView = finder.castView((View) finder.findRequiredView(source, R.id.guessFragment_drawingCanvas, "field 'mDrawingCanvasView'"), R.id.guessFragment_drawingCanvas, "field 'mDrawingCanvasView'");
  }

  /**
   * Runs from ButterKnife.unbind in GuessFragment.onDestroyView, so every bound view field is null
   * after the view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mPendingLettersRecyclerView = null;
    target.mPoolLettersRecyclerView = null;
    target.mAnimationView = null;
    target.mUserAvatarView = null;
    target.mGuessTextView = null;
    target.mDrawingCanvasView = null;
  }
}
