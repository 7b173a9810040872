// Stand-in for the Immersion haptic media SDK's HapticFileInformation (not served as a jar): only the
// members the app's haptic playback code calls, and its parcel creator, the app's.
package com.immersion.hapticmediasdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.haptic.playback.FileInformationCreator;

/**
 * How a haptic file is cut up: each block of bytesPerBlock bytes plays for blockSizeMs.
 */
public class HapticFileInformation {
    public final int blockSizeMs;
    public final int bytesPerBlock;

    public static final Parcelable.Creator CREATOR = new FileInformationCreator();

    /** Reads the two values in the order above. */
    public HapticFileInformation(Parcel in) {
        blockSizeMs = in.readInt();
        bytesPerBlock = in.readInt();
    }
}
