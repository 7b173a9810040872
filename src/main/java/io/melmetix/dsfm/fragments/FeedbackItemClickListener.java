/*
 * Handles taps on feedback options in the drawing feedback dialog by appending emoji text or
 * removing the last one, keeping the fragment's typedCharacters list in step with its comment
 * view.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import io.melmetix.dsfm.adapters.ItemClickListener;

final class FeedbackItemClickListener implements ItemClickListener
{
    private final DrawingFeedbackDialogFragment fragment;

    FeedbackItemClickListener(final DrawingFeedbackDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onItemClick(final View view, final int position, final Object data)
    {
        final FeedbackOption option = (FeedbackOption) data;
        switch (option.type) {
            case 1: // emoji text, at most five of them
                // Caps input at five entries, so a sixth emoji tap is ignored; typedCharacters
                // records each appended title in order for backspace.
                if (this.fragment.typedCharacters.size() < 5) {
                    this.fragment.mCommentTextView.append(option.title);
                    this.fragment.typedCharacters.add(option.title);
                }
                break;
            case 2: // icon action
                if (option.label.equals("backspace") && this.fragment.typedCharacters.size() != 0) {
                    String removed = this.fragment.typedCharacters.remove(this.fragment.typedCharacters.size() - 1);
                    String text = this.fragment.mCommentTextView.getText().toString();
                    // Example: entries "a" then "b" give text "ab"; backspace removes "b", finds
                    // it at index 1 and keeps "a". Everything from the last match onward is
                    // dropped.
                    int lastIndex = text.lastIndexOf(removed);
                    if (lastIndex >= 0) {
                        this.fragment.mCommentTextView.setText(text.substring(0, lastIndex));
                    }
                }
                break;
            default:
                break;
        }
    }
}
