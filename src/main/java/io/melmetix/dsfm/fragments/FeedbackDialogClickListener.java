/*
 * Sends the comment typed into the drawing feedback dialog to the dialog's feedback listener, then
 * dismisses the dialog; create gives callers the plain View.OnClickListener type.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

/**
 * Sends the typed comment of the drawing feedback dialog fragment and dismisses it.
 */
final class FeedbackDialogClickListener implements View.OnClickListener
{
    private final DrawingFeedbackDialogFragment fragment;

    private FeedbackDialogClickListener(final DrawingFeedbackDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final DrawingFeedbackDialogFragment fragment) {
        return new FeedbackDialogClickListener(fragment);
    }

    @Override public final void onClick(final View v)
    {
        // The whole current text is sent, including any emoji appended by the item click listener;
        // it is read before dismiss.
        this.fragment.feedbackListener.onItemSelected(this.fragment.mCommentTextView.getText().toString());
        this.fragment.dismiss();
    }
}
