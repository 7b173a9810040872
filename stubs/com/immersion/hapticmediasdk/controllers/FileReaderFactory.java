// Stand-in for the Immersion haptic media SDK's FileReaderFactory (not served as a jar): only the
// members the app's haptic playback code calls.
package com.immersion.hapticmediasdk.controllers;

import com.immersion.hapticmediasdk.models.HapticFileInformation;

public final class FileReaderFactory {

    private FileReaderFactory() {
    }

    public static HapticFileReader getHapticFileReaderInstance(String filePath, HapticFileInformation information) {
        return new HapticFileReader(filePath, information);
    }
}
