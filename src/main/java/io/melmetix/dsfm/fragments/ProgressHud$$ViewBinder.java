/*
 * Connects the progress HUD's progress bar and caption text view to a ProgressHud by resource id,
 * casting each to its field's type. unbind nulls both fields when the dialog's view is destroyed,
 * which setCaption relies on to skip updating the caption.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class ProgressHud$$ViewBinder<T extends ProgressHud> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressHud_progressBarView, "field 'mProgressBar'"), R.id.progressHud_progressBarView, "field 'mProgressBar'");
    target.mCaptionTextView = finder.castView((View) finder.findRequiredView(source, R.id.progressHud_captionTextView, "field 'mCaptionTextView'"), R.id.progressHud_captionTextView, "field 'mCaptionTextView'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mCaptionTextView = null;
  }
}
