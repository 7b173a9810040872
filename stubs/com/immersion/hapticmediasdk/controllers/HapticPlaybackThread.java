// Stand-in for the Immersion haptic media SDK's HapticPlaybackThread (not served as a jar): only the
// members the app's haptic playback code calls, by their names in the SDK's build (kept verbatim).
// It plays a haptic file's blocks on a HapticDevice stand-in, in step with the media's position.
package com.immersion.hapticmediasdk.controllers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.haptic.playback.HapticUpdateTask;
import app.haptic.playback.PlaybackHandler;
import app.haptic.playback.PlaybackStartTask;

import com.immersion.hapticmediasdk.models.HapticFileInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedules one block at a time on its handler: each HapticUpdateTask plays its block when due and
 * then asks for the next. The media position at an uptime u is timecode + (u - syncUptime).
 */
public class HapticPlaybackThread {
    /** How long to wait for the reader or for a block that isn't downloaded yet. */
    private static final int RETRY_MS = 100;

    private final String filePath;
    private final HapticFileInformation information;
    private final HapticDevice device;
    private final Handler handler;
    private final Object pendingLock = new Object();
    private final List<HapticUpdateTask> pending = new ArrayList<>();
    private final Object timingLock = new Object();
    private final Runnable scheduleNext = this::scheduleNextBlock;
    private final Runnable startTask = new PlaybackStartTask(this);

    private volatile boolean playing;
    private HapticFileReader reader;
    private int blockSizeMs;
    private int timecode;
    private long syncUptime;
    private int startDelayMs;
    private int nextBlock;
    private int lastBlockDurationMs;
    private int lastTimecode;
    private long lastUpdateUptime;

    /** Its handler is a PlaybackHandler on the looper of the thread that makes it. */
    public HapticPlaybackThread(String filePath, HapticFileInformation information, HapticDevice device) {
        this.filePath = filePath;
        this.information = information;
        this.device = device;
        this.handler = new PlaybackHandler(this);
    }

    public Handler getHandler() {
        return handler;
    }

    /** Tells the thread that the media was at timecode at the given uptime. */
    public void syncUpdate(int timecode, long uptime) {
        Message message = handler.obtainMessage(2);
        Bundle data = new Bundle();
        data.putInt("playback_timecode", timecode);
        data.putLong("playback_uptime", uptime);
        message.setData(data);
        handler.sendMessage(message);
    }

    private void scheduleNextBlock() {
        if (!playing) {
            return;
        }
        if (reader == null || blockSizeMs == 0) {
            handler.postDelayed(scheduleNext, RETRY_MS);
            return;
        }
        int blockIndex = timecode / blockSizeMs + nextBlock;
        byte[] data = reader.readBlock(blockIndex);
        if (data == null) {
            handler.postDelayed(scheduleNext, RETRY_MS);
            return;
        }
        long now = SystemClock.uptimeMillis();
        long blockTime = (long) blockIndex * blockSizeMs;
        long playbackTime = timecode + (now - syncUptime);
        long due = syncUptime + (blockTime - timecode);
        HapticUpdateTask task = new HapticUpdateTask(this, blockTime, playbackTime, data, blockIndex, due);
        synchronized (pendingLock) {
            pending.add(task);
        }
        nextBlock++;
        handler.postAtTime(task, due);
    }

    private void dropPending() {
        handler.removeCallbacks(scheduleNext);
        handler.removeCallbacks(startTask);
        synchronized (pendingLock) {
            for (HapticUpdateTask task : pending) {
                handler.removeCallbacks(task);
            }
            pending.clear();
        }
    }

    // Getters.

    public static boolean b04110411Б0411Б0411(HapticPlaybackThread t) {
        return t.playing;
    }

    public static Object bББ04110411Б0411(HapticPlaybackThread t) {
        return t.pendingLock;
    }

    public static List<HapticUpdateTask> b0411Б04110411Б0411(HapticPlaybackThread t) {
        return t.pending;
    }

    public static HapticDevice bБ041104110411Б0411(HapticPlaybackThread t) {
        return t.device;
    }

    public static HapticDevice b0411041104110411Б0411(HapticPlaybackThread t) {
        return t.device;
    }

    public static Object bББББ04110411(HapticPlaybackThread t) {
        return t.timingLock;
    }

    public static int bББ0411ББ0411(HapticPlaybackThread t) {
        return t.blockSizeMs;
    }

    public static int b04110411ББ04110411(HapticPlaybackThread t) {
        return t.timecode;
    }

    public static Handler bБ0411Б04110411Б(HapticPlaybackThread t) {
        return t.handler;
    }

    public static Runnable b0411Б0411Б04110411(HapticPlaybackThread t) {
        return t.scheduleNext;
    }

    public static Runnable b0411ББ04110411Б(HapticPlaybackThread t) {
        return t.startTask;
    }

    public static HapticFileReader bБББББ0411(HapticPlaybackThread t) {
        return t.reader;
    }

    public static String bБ0411БББ0411(HapticPlaybackThread t) {
        return t.filePath;
    }

    public static HapticFileInformation b04110411БББ0411(HapticPlaybackThread t) {
        return t.information;
    }

    // Setters.

    public static void b0411БББ04110411(HapticPlaybackThread t, int lastBlockDurationMs) {
        t.lastBlockDurationMs = lastBlockDurationMs;
    }

    public static void bБ0411ББ04110411(HapticPlaybackThread t, int lastTimecode) {
        t.lastTimecode = lastTimecode;
    }

    public static void bББ0411Б04110411(HapticPlaybackThread t, long lastUpdateUptime) {
        t.lastUpdateUptime = lastUpdateUptime;
    }

    public static void b04110411Б04110411Б(HapticPlaybackThread t, int timecode) {
        t.timecode = timecode;
    }

    public static void bББ041104110411Б(HapticPlaybackThread t, int startDelayMs) {
        t.startDelayMs = startDelayMs;
    }

    public static void b0411Б041104110411Б(HapticPlaybackThread t, int nextBlock) {
        t.nextBlock = nextBlock;
    }

    public static void b0411ББББ0411(HapticPlaybackThread t, HapticFileReader reader) {
        t.reader = reader;
    }

    public static void b0411Б0411ББ0411(HapticPlaybackThread t, int blockSizeMs) {
        t.blockSizeMs = blockSizeMs;
    }

    /** Re-bases the position and schedules again from there. */
    public static void b04110411041104110411Б(HapticPlaybackThread t, int timecode, long uptime) {
        t.dropPending();
        t.timecode = timecode;
        t.syncUptime = uptime;
        t.nextBlock = 0;
        if (t.playing) {
            t.handler.post(t.scheduleNext);
        }
    }

    /** Turns the device's haptics on (arg1 != 0) or off. */
    public static void bБББ0411Б0411(HapticPlaybackThread t, Message message) {
        t.device.setEnabled(message.arg1 != 0);
    }

    // Actions.

    /** Starts playing from timecode, startDelayMs from now. */
    public static void bБ0411041104110411Б(HapticPlaybackThread t) {
        t.dropPending();
        t.syncUptime = SystemClock.uptimeMillis() + t.startDelayMs;
        t.playing = true;
        t.handler.post(t.scheduleNext);
    }

    /** Stops and goes back to the start. */
    public static void bБ0411Б0411Б0411(HapticPlaybackThread t) {
        t.playing = false;
        t.dropPending();
        t.timecode = 0;
        t.nextBlock = 0;
    }

    /** Stops for good and lets the reader go. */
    public static void bБ04110411ББ0411(HapticPlaybackThread t) {
        bБ0411Б0411Б0411(t);
        t.reader = null;
        t.blockSizeMs = 0;
    }

    /** Pauses at the media's position: nothing more is played until the next start, from there. */
    public static void b041104110411ББ0411(HapticPlaybackThread t) {
        if (t.playing) {
            t.timecode += (int) (SystemClock.uptimeMillis() - t.syncUptime);
            t.nextBlock = 0;
        }
        t.playing = false;
        t.dropPending();
    }

    /** Drops the blocks already scheduled and schedules again from the current block. */
    public static void b0411ББ0411Б0411(HapticPlaybackThread t) {
        t.dropPending();
        if (t.playing) {
            t.handler.post(t.scheduleNext);
        }
    }
}
