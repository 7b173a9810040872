/*
 * Connects the feedback dialog's title, comment field, emoji grid and send button to its fields.
 * findRequiredView rejects a layout lacking an id, and castView converts each view to the field's
 * declared type, so all four are set before onCreateView uses them.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class DrawingFeedbackDialogFragment$$ViewBinder<T extends DrawingFeedbackDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commentFragment_titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.commentFragment_titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.commentFragment_commentTextView, "field 'mCommentTextView'");
    target.mCommentTextView = finder.castView(view, R.id.commentFragment_commentTextView, "field 'mCommentTextView'");
    view = finder.findRequiredView(source, R.id.commentFragment_emojiRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.commentFragment_emojiRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.commentFragment_sendButton, "field 'mSendButton'");
    target.mSendButton = finder.castView(view, R.id.commentFragment_sendButton, "field 'mSendButton'");
  }

  /**
   * Nulls every bound field, so none may be used once the dialog's view is unbound.
   */
  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mCommentTextView = null;
    target.mRecyclerView = null;
    target.mSendButton = null;
  }
}
