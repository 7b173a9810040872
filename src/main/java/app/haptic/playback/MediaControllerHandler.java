/*
 * Handler on a given Looper that turns messages 6, 7 and 8 into calls on its MediaController and
 * ignores any other what value. Message 6 acts only when arg1 and arg2 both equal values read from
 * the controller. It then either resumes from buffering or records a start and calls
 * playbackStarted.
 */
package app.haptic.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.immersion.hapticmediasdk.HapticContentSDK;
import com.immersion.hapticmediasdk.MediaTaskManager;
import com.immersion.hapticmediasdk.controllers.MediaController;

public final class MediaControllerHandler extends Handler {
    public static int seedA = 1;
    public static int seedB = 0;
    public static int seedC = 1;
    public static int seedD = 2;

    public final MediaController controller;

    public MediaControllerHandler(MediaController mediaController, Looper looper) {
        super(looper);
        controller = mediaController;

    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 6:
                // A single mismatch drops the message; for example, arg1 3 against a current value
                // of 4 returns at once with no change.
                if (MediaController.bБ04110411041104110411(controller).get() != message.arg1 || MediaController.b043Bллллл(controller).get() != message.arg2) {
                    return;
                }
                MediaTaskManager manager = MediaController.bл043Bлллл(controller);
                if ((seedA + seedC) * seedA % seedD != 0) {
                    seedA = 55;
                    seedB = 35;
                }
                // When paused for buffering, the status goes back to PLAYING and the start path
                // below is skipped.
                if (manager.getSDKStatus() == HapticContentSDK.SDKStatus.PAUSED_DUE_TO_BUFFERING) {
                    MediaController.bл043Bлллл(controller).transitToState(HapticContentSDK.SDKStatus.PLAYING);
                    return;
                }
                // The start path passes the current value of bБ04110411041104110411 and the
                // present uptime to b043B043Bлллл.
                MediaController.b043B043Bлллл(controller, MediaController.bБ04110411041104110411(controller).get(), SystemClock.uptimeMillis());
                controller.playbackStarted();
                return;
            case 7:
                MediaController.bлл043Bллл(controller, message.arg1);
                return;
            case 8:
                MediaController.b043Bл043Bллл(controller, message);
                return;
            default:
                return;
        }
    }


}
