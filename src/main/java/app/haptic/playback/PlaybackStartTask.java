/*
 * Runnable that, when run, passes its HapticPlaybackThread to bБ0411041104110411Б. Its constructor
 * stores the thread after a seed check; with the initial values, (2+1)*2 % 2 is 0, so the seeds
 * stay unchanged.
 */
package app.haptic.playback;

import com.immersion.hapticmediasdk.controllers.HapticPlaybackThread;

public final class PlaybackStartTask implements Runnable {
    public static int seedA = 2;  // 0x02
    public static int seedB = 1;  // 0x01
    public static int seedC = 2;  // 0x02

    public final HapticPlaybackThread thread;

    public PlaybackStartTask(HapticPlaybackThread hapticPlaybackThread) {

        if ((seedA + seedB) * seedA % seedC != 0) {
            seedA = 54;
            seedB = 54;
        }
        this.thread = hapticPlaybackThread;
    }

    @Override
    public final void run() {
        HapticPlaybackThread.bБ0411041104110411Б(this.thread);
    }
}
