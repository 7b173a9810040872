package io.melmetix.dsfm.fragments;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.models.DrawingPlaybackManager;

/**
 * Forwards the position at which playback finished, unchanged, to the fragment.
 */
final class PlaybackCompleteListener implements DrawingPlaybackManager.DrawingPlaybackListener {
    private final GuessFragment fragment;

    private PlaybackCompleteListener(GuessFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A fresh listener per call, each bound to the given fragment.
     */
    public static DrawingPlaybackManager.DrawingPlaybackListener create(GuessFragment fragment) {
        return new PlaybackCompleteListener(fragment);
    }

    @Override
    public void onPlaybackComplete(long playbackPosition) {
        fragment.skipForfeitButton.setImageResource(R.drawable.guess_forfeit);
        fragment.elapsedTime -= playbackPosition;
    }
}
