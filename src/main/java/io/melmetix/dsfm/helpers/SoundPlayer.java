/*
 * Plays the coin sound once per call when the sound option is on. Each call builds a fresh
 * MediaPlayer from a raw resource and prepares it asynchronously. It relies on the two shared
 * listeners to start the player when ready and release it when done, so nothing is kept here
 * between calls.
 */
package io.melmetix.dsfm.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.zynga.dsfm.R;

import java.io.IOException;

public class SoundPlayer {
    private static MediaPlayer createPlayer(Context context) {
        MediaPlayer result = null;
        try {
            final AssetFileDescriptor assetFd =
                    context.getResources().openRawResourceFd(R.raw.coins);
            if (assetFd != null) {
                result = new MediaPlayer();
                result.setDataSource(assetFd.getFileDescriptor(),
                        assetFd.getStartOffset(), assetFd.getLength());
                // Closed once setDataSource has taken it; the player does not need the descriptor
                // open afterwards.
                assetFd.close();
                final AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                final int volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                result.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                result.setVolume(volume, volume);
            }
        } catch (IOException e) {
            // On failure null is returned, which playSound treats as nothing to play.
            Log.d(SoundPlayer.class.getSimpleName(), "Could not open audio resource: " + e.getMessage(), e);
            result = null;
        }
        return result;
    }

    public static boolean playSound(Context context) {

        boolean isPlaying = false;

        SharedPreferences preferences = context.getSharedPreferences("com.zynga.dsfm.GameOptions", Context.MODE_PRIVATE);
        // Sound counts as on when the option has never been stored.
        boolean isSoundsEnabled = preferences.getBoolean("com.zynga.dsfm.GameOptions.SoundsEnabled", true);
        if (isSoundsEnabled) {
            final MediaPlayer mediaPlayer = createPlayer(context);
            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(StartOnPreparedListener.getInstance());
                mediaPlayer.setOnCompletionListener(ReleaseOnCompletionListener.getInstance());
                // Returns at once and playback begins later on the prepared callback, so true
                // means playback was scheduled, not yet heard.
                mediaPlayer.prepareAsync();
                isPlaying = true;
            }
        }
        return isPlaying;
    }
}
