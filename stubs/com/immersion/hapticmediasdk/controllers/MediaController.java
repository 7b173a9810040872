// Stand-in for the Immersion haptic media SDK's MediaController (not served as a jar): only the
// members the app's haptic playback code and the SDK stand-in call, by their names in the SDK's build
// (kept verbatim). It follows the media player's position and keeps the playback thread in step with
// it; its handler is the app's MediaControllerHandler.
package com.immersion.hapticmediasdk.controllers;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.haptic.playback.MediaControllerHandler;
import app.haptic.playback.PlaybackSyncTask;

import com.immersion.hapticmediasdk.HapticContentSDK;
import com.immersion.hapticmediasdk.MediaTaskManager;

import java.util.concurrent.atomic.AtomicInteger;

public class MediaController {
    private final MediaTaskManager manager;
    private final HapticPlaybackThread thread;
    private final Handler handler;
    /** The media position last reported, in ms. */
    private final AtomicInteger position = new AtomicInteger();
    /** Counts the position reports, so a delayed message can tell that it is stale. */
    private final AtomicInteger reports = new AtomicInteger();
    private int referencePosition;
    private long referenceTime;

    public MediaController(MediaTaskManager manager, HapticPlaybackThread thread) {
        this.manager = manager;
        this.thread = thread;
        this.handler = new MediaControllerHandler(this, thread.getHandler().getLooper());
    }

    /** Takes 6 (playing at arg1, as of report arg2), 7 (a new position, arg1) and 8 (for the thread). */
    public Handler getHandler() {
        return handler;
    }

    public boolean isPlaying() {
        return manager.getSDKStatus() == HapticContentSDK.SDKStatus.PLAYING;
    }

    /** The position at getReferenceTimeForCurrentPosition(). */
    public int getCurrentPosition() {
        return referencePosition;
    }

    /** The uptime at which the media was at getCurrentPosition(). */
    public long getReferenceTimeForCurrentPosition() {
        return referenceTime;
    }

    /** Starts the haptics at the reference position and keeps them in step every second. */
    public void playbackStarted() {
        manager.transitToState(HapticContentSDK.SDKStatus.PLAYING);
        thread.getHandler().sendMessage(thread.getHandler().obtainMessage(1, referencePosition, 0));
        thread.getHandler().postDelayed(new PlaybackSyncTask(this), 1000);
    }

    public static AtomicInteger bБ04110411041104110411(MediaController c) {
        return c.position;
    }

    public static AtomicInteger b043Bллллл(MediaController c) {
        return c.reports;
    }

    public static MediaTaskManager bл043Bлллл(MediaController c) {
        return c.manager;
    }

    public static HapticPlaybackThread bл043B043Bллл(MediaController c) {
        return c.thread;
    }

    /** Records that the media was at position at the given uptime. */
    public static void b043B043Bлллл(MediaController c, int position, long uptime) {
        c.referencePosition = position;
        c.referenceTime = uptime;
    }

    /** The player reports a new position (a seek): the thread is re-synced to it. */
    public static void bлл043Bллл(MediaController c, int position) {
        c.position.set(position);
        c.reports.incrementAndGet();
        b043B043Bлллл(c, position, SystemClock.uptimeMillis());
        c.thread.syncUpdate(c.referencePosition, c.referenceTime);
    }

    /** Passes the message on to the playback thread. */
    public static void b043Bл043Bллл(MediaController c, Message message) {
        c.thread.getHandler().sendMessage(Message.obtain(message));
    }
}
