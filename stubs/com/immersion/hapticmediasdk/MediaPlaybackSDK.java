// Stand-in for the Immersion haptic media SDK's MediaPlaybackSDK (not served as a jar): only the
// members the app's haptic playback code calls, by their names in the SDK's build.
package com.immersion.hapticmediasdk;

public class MediaPlaybackSDK {
    /** The response code of the last check of the haptic file's URL. */
    private int urlResponseCode;

    public static void bллл043B043Bл(MediaPlaybackSDK sdk, int responseCode) {
        sdk.urlResponseCode = responseCode;
    }
}
