/*
 * Gives one button two jobs. While drawing playback is still running, a click skips to the end,
 * passing false; once playback reports done, the next click gives up the round.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

final class GuessClickListener implements View.OnClickListener {
    private final GuessFragment fragment;

    private GuessClickListener(GuessFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GuessFragment fragment) {
        return new GuessClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (fragment.playbackManager.isDone()) {
            fragment.giveUp();
        } else {
            fragment.playbackManager.skipToEnd(false);
        }
    }
}
