/*
 * Click listener created per bound feedback row. It captures the row's view holder, its adapter,
 * the bound position and the FeedbackOption, and on each click it passes the holder's itemView,
 * that position and the option to the adapter's ItemClickListener. The item view, position and
 * option handed to the callback all come from the moment of binding.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import io.melmetix.dsfm.adapters.ItemClickListener;

final class FeedbackOptionClickListener implements View.OnClickListener {

  /**
   * Supplies the itemView passed to the callback as the clicked view.
   */
  private final DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView feedbackItemView;
  private final DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter adapter;
  private final int position;
  private final FeedbackOption option;

  private FeedbackOptionClickListener(DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView view,
      DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter adapter, int position, FeedbackOption option) {

    this.feedbackItemView = view;
    this.adapter = adapter;
    this.position = position;
    this.option = option;
  }

  /**
   * The only way to get an instance, since the constructor is private.
   */
  public static View.OnClickListener create(DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView view,
      DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter adapter, int position, FeedbackOption option) {

    return new FeedbackOptionClickListener(view, adapter, position, option);
  }

  /**
   * Forwards the click to the adapter's listener, read at click time, with the captured position
   * rather than the current adapter position.
   */
  @Override public final void onClick(View v) {
    ItemClickListener listener = adapter.itemClickListener;
    // With no listener on the adapter, the click is dropped and nothing happens.
    if (listener != null) {
      listener.onItemClick(feedbackItemView.itemView, position, option);
    }
  }
}
