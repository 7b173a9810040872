/*
 * Releases a MediaPlayer as soon as playback completes, through one shared stateless instance, so
 * each one-shot player that SoundPlayer sets up frees its resources when done.
 */
package io.melmetix.dsfm.helpers;

import android.media.MediaPlayer;

final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    private static final ReleaseOnCompletionListener INSTANCE = new ReleaseOnCompletionListener();

    private ReleaseOnCompletionListener() {}

    public static MediaPlayer.OnCompletionListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
