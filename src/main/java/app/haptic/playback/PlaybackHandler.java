/*
 * Handler built with super(), so it uses the Looper of the thread that creates it. It dispatches
 * message codes 1 to 5, 8 and 9 to static methods taking its HapticPlaybackThread and ignores
 * other codes. Code 3 has logic of its own: it creates the file reader on demand, may set the
 * block size, and passes on the byte count.
 */
package app.haptic.playback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.immersion.hapticmediasdk.controllers.FileReaderFactory;
import com.immersion.hapticmediasdk.controllers.HapticPlaybackThread;

public final class PlaybackHandler extends Handler {

    /**
     * Set by the constructor, before any message arrives, since every case uses it.
     */
    public HapticPlaybackThread thread;

    public PlaybackHandler(HapticPlaybackThread hapticPlaybackThread) {
        super();
        this.thread = hapticPlaybackThread;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Any pending post of the b0411ББ04110411Б runnable is cancelled first. The
                // handler then stores arg1, arg2 and 0 and calls bБ0411041104110411Б.
                HapticPlaybackThread.bБ0411Б04110411Б(this.thread).removeCallbacks(HapticPlaybackThread.b0411ББ04110411Б(this.thread));
                HapticPlaybackThread.b04110411Б04110411Б(this.thread, message.arg1);
                HapticPlaybackThread.bББ041104110411Б(this.thread, message.arg2);
                HapticPlaybackThread.b0411Б041104110411Б(this.thread, 0);
                HapticPlaybackThread.bБ0411041104110411Б(this.thread);
                return;
            case 2:
                Bundle data = message.getData();
                // A key missing from the bundle reads as 0 under Bundle's defaults.
                HapticPlaybackThread.b04110411041104110411Б(this.thread, data.getInt("playback_timecode"), data.getLong("playback_uptime"));
                return;
            case 3:
                if (HapticPlaybackThread.bБББББ0411(this.thread) == null) {
                    // A reader is created only when none exists, and the checks below still
                    // tolerate a null result.
                    HapticPlaybackThread.b0411ББББ0411(this.thread, FileReaderFactory.getHapticFileReaderInstance(HapticPlaybackThread.bБ0411БББ0411(this.thread), HapticPlaybackThread.b04110411БББ0411(this.thread)));
                }
                // The reader's block size goes to b0411Б0411ББ0411 only while bББ0411ББ0411
                // returns 0.
                if (!(HapticPlaybackThread.bБББББ0411(this.thread) == null || HapticPlaybackThread.bББ0411ББ0411(this.thread) != 0)) {
                    HapticPlaybackThread.b0411Б0411ББ0411(this.thread, HapticPlaybackThread.bБББББ0411(this.thread).getBlockSizeMS());
                }
                if (HapticPlaybackThread.bБББББ0411(this.thread) != null) {
                    // arg1 is passed as the number of available bytes; with no reader the message
                    // has no effect.
                    HapticPlaybackThread.bБББББ0411(this.thread).setBytesAvailable(message.arg1);
                    return;
                }
                return;
            case 4:
                HapticPlaybackThread.bБ04110411ББ0411(this.thread);
                return;
            case 5:
                HapticPlaybackThread.b041104110411ББ0411(this.thread);
                return;
            case 8:
                HapticPlaybackThread.bБББ0411Б0411(this.thread, message);
                return;
            case 9:
                HapticPlaybackThread.b0411ББ0411Б0411(this.thread);
                return;
            default:
                return;
        }
    }
}
