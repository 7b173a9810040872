/*
 * Runnable that delivers one block of haptic data through its HapticPlaybackThread. Nothing
 * happens unless b04110411Б0411Б0411 returns true. When it does, the task removes itself from a
 * collection under a lock and then plays the block. Playing needs blockTime to have reached
 * playbackTime and haptics to be enabled. When blockTime has reached playbackTime, it also updates
 * three thread values under a second lock. In every case that passes the first check, it posts a
 * follow-up runnable.
 */
package app.haptic.playback;

import android.os.SystemClock;

import com.immersion.hapticmediasdk.controllers.HapticPlaybackThread;

public final class HapticUpdateTask implements Runnable {
    public static int seedA = 45;  // 0x2D
    public static int seedB = 1;  // 0x01
    public static int seedC = 2;  // 0x02

    /**
     * Stored by reference, so changes made to the array before run() show up in what is delivered.
     */
    private final byte[] hapticData;

    private final long blockTime;

    private final int blockIndex;

    private final long timestamp;

    private final long playbackTime;

    public final HapticPlaybackThread thread;

    public HapticUpdateTask(HapticPlaybackThread thread, long blockTime, long playbackTime, byte[] hapticData, int blockIndex, long timestamp) {


        try {
            this.thread = thread;
            this.hapticData = hapticData;
            this.blockTime = blockTime;

        } catch (Exception e) {
            throw e;
        }



        if ((seedA + seedB) * seedA % seedC != 0) {
            seedA = 15;
            seedB = 32;
        }

        this.playbackTime = playbackTime;
        this.blockIndex = blockIndex;
        this.timestamp = timestamp;

    }

    @Override
    public final void run() {
        if (HapticPlaybackThread.b04110411Б0411Б0411(this.thread)) {
            synchronized (HapticPlaybackThread.bББ04110411Б0411(this.thread)) {
                // The removal happens under the lock returned by bББ04110411Б0411, whether or not
                // this block is played.
                HapticPlaybackThread.b0411Б04110411Б0411(this.thread).remove(this);
            }
            // With blockTime 400 and playbackTime 360 the block is handled. With blockTime 300 and
            // playbackTime 360, delivery and the state update are skipped, but the post below
            // still runs.
            if (this.blockTime >= this.playbackTime) {
                if (HapticPlaybackThread.bБ041104110411Б0411(this.thread).areHapticsEnabled()) {
                    HapticPlaybackThread.b0411041104110411Б0411(this.thread).update(this.hapticData, this.hapticData.length, this.timestamp, this.blockIndex);
                }
                synchronized (HapticPlaybackThread.bББББ04110411(this.thread)) {
                    HapticPlaybackThread.b0411БББ04110411(this.thread, HapticPlaybackThread.bББ0411ББ0411(this.thread));
                    HapticPlaybackThread.bБ0411ББ04110411(this.thread, HapticPlaybackThread.b04110411ББ04110411(this.thread));
                    HapticPlaybackThread.bББ0411Б04110411(this.thread, SystemClock.uptimeMillis());
                }
            }
            // This is reached whenever the first check passed, including when the block was
            // skipped.
            HapticPlaybackThread.bБ0411Б04110411Б(this.thread).post(HapticPlaybackThread.b0411Б0411Б04110411(this.thread));
        }
    }
}
