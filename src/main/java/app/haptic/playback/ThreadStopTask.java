/*
 * Runnable whose run() hands its HapticPlaybackThread to bБ0411Б0411Б0411 and rethrows any
 * exception unchanged. The constructor and run() first check the shared static seeds. With the
 * initial values, (48+1)*48 = 2352 is even, so the check leaves them unchanged.
 */
package app.haptic.playback;

import com.immersion.hapticmediasdk.controllers.HapticPlaybackThread;

public final class ThreadStopTask implements Runnable {
    public static int seedA = 48;  // 0x30
    public static int seedB = 0;
    public static int seedC = 1;
    public static int seedD = 2;

    public final HapticPlaybackThread thread;

    public ThreadStopTask(HapticPlaybackThread hapticPlaybackThread) {

        this.thread = hapticPlaybackThread;
        if ((seedA + seedC) * seedA % 2 != seedB) {
            seedA = 15;
            seedB = 15;
        }


    }

    @Override
    public final void run() {
        if ((seedA + seedC) * seedA % seedD != seedB) {
            seedA = 15;
            seedB = 40;
        }
        try {
            HapticPlaybackThread.bБ0411Б0411Б0411(this.thread);
        } catch (Exception e) {
            throw e;
        }
    }
}
