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
        // playback can no longer be skipped, only forfeited
        fragment.skipForfeitButton.setImageResource(R.drawable.guess_forfeit);
        // Shifting the base timestamp back by playbackPosition makes the later "now minus
        // elapsedTime" include it. Example: base 10000, position 3000, submit at 15000 gives 8000
        // ms.
        fragment.elapsedTime -= playbackPosition;
    }
}
