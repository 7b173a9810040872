// Stand-in for the Immersion haptic media SDK's MediaPlaybackSDK (not served as a jar): the entry its
// caller plays a haptic file through (open its URL, then play, seek, pause and stop with the media),
// and the members the app's haptic playback code calls, by their names in the SDK's build.
package com.immersion.hapticmediasdk;

import android.os.Handler;
import android.os.SystemClock;

import app.haptic.playback.SdkStatusSwitchMap;
import app.haptic.playback.ThreadStopTask;
import app.haptic.playback.UrlValidator;

import com.immersion.hapticmediasdk.controllers.HapticDevice;
import com.immersion.hapticmediasdk.controllers.HapticPlaybackThread;
import com.immersion.hapticmediasdk.controllers.MediaController;
import com.immersion.hapticmediasdk.models.HapticFileInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Plays on the given device; the playback thread's and the media controller's handlers run on the
 * looper of the thread that opens the file.
 */
public class MediaPlaybackSDK {
    /** The response code of the last check of the haptic file's URL. */
    private int urlResponseCode;
    private final HapticDevice device;
    private final MediaTaskManager manager = new MediaTaskManager();
    private HapticPlaybackThread thread;
    private MediaController controller;

    public MediaPlaybackSDK(HapticDevice device) {
        this.device = device;
    }

    /**
     * Checks the URL and returns its response code; on 200 downloads it into file, telling the
     * playback thread of the bytes as they arrive, to play with the given information.
     */
    public int openHaptics(String url, File file, HapticFileInformation information) throws IOException, InterruptedException {
        UrlValidator validator = new UrlValidator(this, url);
        synchronized (validator) {
            urlResponseCode = 0;
            new Thread(validator).start();
            while (urlResponseCode == 0) {
                validator.wait();
            }
        }
        if (urlResponseCode != 200) {
            return urlResponseCode;
        }
        thread = new HapticPlaybackThread(file.getPath(), information, device);
        controller = new MediaController(manager, thread);
        manager.transitToState(HapticContentSDK.SDKStatus.INITIALIZED);
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int total = 0;
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                total += n;
                thread.getHandler().obtainMessage(3, total, 0).sendToTarget();
            }
        }
        return urlResponseCode;
    }

    /** Starts at the media's position once opened or stopped; after a pause, goes on from there. */
    public void play() {
        switch (SdkStatusSwitchMap.$SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus[manager.getSDKStatus().ordinal()]) {
            case 2:
            case 7:
                Handler handler = controller.getHandler();
                handler.sendMessage(handler.obtainMessage(6, MediaController.bБ04110411041104110411(controller).get(), MediaController.b043Bллллл(controller).get()));
                return;
            case 4:
                manager.transitToState(HapticContentSDK.SDKStatus.PLAYING);
                MediaController.b043B043Bлллл(controller, HapticPlaybackThread.b04110411ББ04110411(thread), SystemClock.uptimeMillis());
                thread.getHandler().post(HapticPlaybackThread.b0411ББ04110411Б(thread));
                return;
            default:
                return;
        }
    }

    /** The media is now at position ms. */
    public void seekTo(int position) {
        controller.getHandler().obtainMessage(7, position, 0).sendToTarget();
    }

    public void pause() {
        manager.transitToState(HapticContentSDK.SDKStatus.PAUSED);
        thread.getHandler().sendEmptyMessage(5);
    }

    public void stop() {
        manager.transitToState(HapticContentSDK.SDKStatus.STOPPED);
        thread.getHandler().post(new ThreadStopTask(thread));
    }

    public static void bллл043B043Bл(MediaPlaybackSDK sdk, int responseCode) {
        sdk.urlResponseCode = responseCode;
    }
}
