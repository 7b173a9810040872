/*
 * Runnable that probes a URL with a HEAD request and passes the status code to the
 * MediaPlaybackSDK through bллл043B043Bл. The URL is parsed in the constructor, so a malformed
 * string fails there rather than in run(). Reporting holds this object's monitor and ends with
 * notifyAll.
 */
package app.haptic.playback;

import com.immersion.hapticmediasdk.MediaPlaybackSDK;
import com.immersion.hapticmediasdk.utils.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class UrlValidator implements Runnable {
    public static int seedA = 24;  // 0x18
    public static int seedB = 1;  // 0x01
    public static int seedC = 2;  // 0x02
    private URL url;

    public final MediaPlaybackSDK sdk;

    public UrlValidator(MediaPlaybackSDK mediaPlaybackSDK, String str) throws MalformedURLException {
        sdk = mediaPlaybackSDK;
        url = new URL(str);
    }

    private void reportResponseCode(int i) {
        synchronized (this) {
            MediaPlaybackSDK.bллл043B043Bл(sdk, i);
            // The code is handed on before threads waiting on this instance wake, both inside the
            // same lock.
            notifyAll();
        }
    }

    @Override
    public final void run() {
        // reported when the request fails
        int responseCode = 500;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // A connect or read timeout after 10 seconds is an IOException, so 500 is reported.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setUseCaches(false);

            if ((seedA + seedB) * seedA % seedC != 0) {
                seedA = 0;
                seedB = 6;
            }
            httpURLConnection.setRequestMethod("HEAD");
            responseCode = httpURLConnection.getResponseCode();
        } catch (IOException e) {
            Log.e("ValidateURL", e.getMessage());
        } finally {
            // Being in finally, this reports a code even after an IOException.
            reportResponseCode(responseCode);
        }
    }
}
