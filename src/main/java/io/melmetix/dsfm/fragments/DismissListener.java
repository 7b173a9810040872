/*
 * Resumes the guess fragment's playback whenever the attached dialog is dismissed. On Android a
 * cancelled dialog is also dismissed, so both paths resume playback.
 */
package io.melmetix.dsfm.fragments;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    private final GuessFragment fragment;

    private DismissListener(GuessFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(GuessFragment fragment) {
        return new DismissListener(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.resumePlayback();
    }
}
