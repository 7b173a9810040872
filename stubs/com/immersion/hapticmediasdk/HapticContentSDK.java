// Stand-in for the Immersion haptic media SDK's HapticContentSDK (not served as a jar): only its
// status enum, which the app's haptic playback code reads.
package com.immersion.hapticmediasdk;

public class HapticContentSDK {

    public enum SDKStatus {
        NOT_INITIALIZED,
        INITIALIZED,
        PLAYING,
        PAUSED,
        PAUSED_DUE_TO_TIMEOUT,
        PAUSED_DUE_TO_BUFFERING,
        STOPPED
    }
}
