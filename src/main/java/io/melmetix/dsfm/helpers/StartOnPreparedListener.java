/*
 * Starts playback as soon as an asynchronously prepared MediaPlayer is ready, through one shared
 * stateless instance used after SoundPlayer's prepareAsync call.
 */
package io.melmetix.dsfm.helpers;

import android.media.MediaPlayer;

final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private static final StartOnPreparedListener INSTANCE = new StartOnPreparedListener();

    private StartOnPreparedListener() {}

    public static MediaPlayer.OnPreparedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
