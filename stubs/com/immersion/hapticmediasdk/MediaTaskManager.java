// Stand-in for the Immersion haptic media SDK's MediaTaskManager (not served as a jar): only the
// members the app's haptic playback code calls.
package com.immersion.hapticmediasdk;

/**
 * Holds the SDK's playback state.
 */
public class MediaTaskManager {
    private HapticContentSDK.SDKStatus status = HapticContentSDK.SDKStatus.NOT_INITIALIZED;

    public synchronized HapticContentSDK.SDKStatus getSDKStatus() {
        return status;
    }

    public synchronized void transitToState(HapticContentSDK.SDKStatus newStatus) {
        status = newStatus;
    }
}
