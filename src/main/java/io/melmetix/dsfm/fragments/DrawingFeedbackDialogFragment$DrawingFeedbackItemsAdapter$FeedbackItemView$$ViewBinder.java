/*
 * Connects a feedback grid cell's text and image views to its holder fields when the holder binds
 * its item view, and clears both on unbind.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView$$ViewBinder<T extends DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commentItem_textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.commentItem_textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.commentItem_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.commentItem_imageView, "field 'imageView'");
  }

  /**
   * Both fields become null, so reset or bind cannot run on this holder afterwards.
   */
  @Override public void unbind(T target) {
    target.textView = null;
    target.imageView = null;
  }
}
