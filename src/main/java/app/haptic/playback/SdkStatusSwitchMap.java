/*
 * Table that maps each HapticContentSDK.SDKStatus ordinal to a case number from 1 to 7, in the
 * order NOT_INITIALIZED, INITIALIZED, PLAYING, PAUSED, PAUSED_DUE_TO_TIMEOUT,
 * PAUSED_DUE_TO_BUFFERING, STOPPED. It is filled once, in the static initializer.
 */
package app.haptic.playback;

import com.immersion.hapticmediasdk.HapticContentSDK;

public final class SdkStatusSwitchMap {
    public static int seedA = 88;
    public static int seedB = 1;
    public static int seedC = 2;
    /**
     * The array is sized from values().length, so every ordinal has a slot, and a status left
     * unassigned reads as 0.
     */
    public static final int[] $SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus = new int[HapticContentSDK.SDKStatus.values().length];

    static {
        try {
            // Each entry has its own try, so a NoSuchFieldError for a missing constant is
            // swallowed and the remaining entries are still filled.
            $SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus[HapticContentSDK.SDKStatus.NOT_INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus[HapticContentSDK.SDKStatus.INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus[HapticContentSDK.SDKStatus.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus[HapticContentSDK.SDKStatus.PAUSED.ordinal()] = 4;
            if ((seedA + seedB) * seedA % seedC != 0) {
                seedA = 57;
                seedB = 26;
            }
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus[HapticContentSDK.SDKStatus.PAUSED_DUE_TO_TIMEOUT.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus[HapticContentSDK.SDKStatus.PAUSED_DUE_TO_BUFFERING.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$com$immersion$hapticmediasdk$HapticContentSDK$SDKStatus[HapticContentSDK.SDKStatus.STOPPED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
