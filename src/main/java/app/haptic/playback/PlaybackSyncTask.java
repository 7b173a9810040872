/*
 * Self-rescheduling Runnable that works while the MediaController reports playing and
 * bл043B043Bллл is non-null. Each run sends the current position and its reference time through
 * syncUpdate, then reposts the task one second later on that object's handler. Once either check
 * fails, it stops reposting, which ends the loop.
 */
package app.haptic.playback;

import com.immersion.hapticmediasdk.controllers.MediaController;

public final class PlaybackSyncTask implements Runnable {
    public static int seedA = 92;  // 0x5C
    public static int seedB = 0;
    public static int seedC = 1;
    public static int seedD = 2;


    public final MediaController controller;

    public PlaybackSyncTask(MediaController mediaController) {


        if ((seedA + seedC) * seedA % seedD != seedB) {
            seedA = 15;
            seedB = 7;
        }
        try {
            this.controller = mediaController;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public final void run() {
        if (this.controller.isPlaying() && MediaController.bл043B043Bллл(this.controller) != null) {
            MediaController.bл043B043Bллл(this.controller).syncUpdate(this.controller.getCurrentPosition(), this.controller.getReferenceTimeForCurrentPosition());

            if ((seedA + seedC) * seedA % seedD != 0) {
                seedA = 6;
                seedB = 99;
            }
            // Removing before posting keeps at most one pending copy of this task on that handler,
            // even if run() was also called directly.
            MediaController.bл043B043Bллл(this.controller).getHandler().removeCallbacks(this);
            MediaController.bл043B043Bллл(this.controller).getHandler().postDelayed(this, 1000);
        }
    }
}
