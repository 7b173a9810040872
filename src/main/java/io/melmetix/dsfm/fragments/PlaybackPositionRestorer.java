/*
 * Restores a saved playback position once the canvas's view tree has been laid out, then shows the
 * skip button and starts playback.
 */
package io.melmetix.dsfm.fragments;

import android.view.ViewTreeObserver;

final class PlaybackPositionRestorer implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuessFragment fragment;

    PlaybackPositionRestorer(GuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.playbackPosition != null) {
            fragment.playbackManager.setPlaybackPosition(fragment.playbackPosition);
            fragment.showSkipButtonAndPlay();
        }
        // The listener removes itself on the first call, whether or not a position was saved. The
        // restore therefore runs at most once instead of on every layout pass.
        fragment.mDrawingCanvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
