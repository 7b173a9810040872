package io.melmetix.dsfm.fragments;

import android.view.View;

final class FeedbackItemClickListener2 implements View.OnClickListener {

  private final DrawingFeedbackDialogFragment.DrawingFeedbackItemsAdapter.FeedbackItemView feedbackItemView;
  private final DrawingFeedbackDialogFragment.DrawingFeedbackItemsAdapter adapter;
  private final int position;
  private final FeedbackOption option;

  private FeedbackItemClickListener2(DrawingFeedbackDialogFragment.DrawingFeedbackItemsAdapter.FeedbackItemView view,
      DrawingFeedbackDialogFragment.DrawingFeedbackItemsAdapter adapter, int position, FeedbackOption option) {

    this.feedbackItemView = view;
    this.adapter = adapter;
    this.position = position;
    this.option = option;
  }

  public static View.OnClickListener create(DrawingFeedbackDialogFragment.DrawingFeedbackItemsAdapter.FeedbackItemView view,
      DrawingFeedbackDialogFragment.DrawingFeedbackItemsAdapter adapter, int position, FeedbackOption option) {

    return new FeedbackItemClickListener2(view, adapter, position, option);
  }

  /**
   * Clicking re-runs bind with the captured values rather than reading the current adapter
   * position.
   */
  @Override public final void onClick(View v) {
    DrawingFeedbackDialogFragment.DrawingFeedbackItemsAdapter.FeedbackItemView.bind(feedbackItemView, adapter, position, option);
  }
}
