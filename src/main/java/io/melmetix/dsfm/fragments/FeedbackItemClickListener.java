package io.melmetix.dsfm.fragments;

import android.view.View;

import io.melmetix.dsfm.adapters.ItemClickListener;

/**
 * Passes the selected feedback option back to the dialog fragment.
 */
final class FeedbackItemClickListener implements ItemClickListener
{
    private final DrawingFeedbackDialogFragment fragment;

    FeedbackItemClickListener(final DrawingFeedbackDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onItemClick(final View view, final int position, final Object data)
    {
        // The item data must be a FeedbackOption; anything else throws ClassCastException.
        DrawingFeedbackDialogFragment.access$1100(this.fragment, (FeedbackOption)data);
    }
}
