/*
 * Parcelable creator that rebuilds HapticFileInformation objects from a Parcel and allocates typed
 * arrays of them. The constructor and both methods also test, and may rewrite, the static seed
 * fields, which all instances share without synchronization.
 */
package app.haptic.playback;

import android.os.Parcel;
import android.os.Parcelable;

import com.immersion.hapticmediasdk.models.HapticFileInformation;

public final class FileInformationCreator implements Parcelable.Creator {
    public static int seedA = 84;  // 0x54
    public static int seedB = 0;
    public static int seedC = 1;
    public static int seedD = 2;

    public FileInformationCreator() {
        if ((seedA + seedC) * seedA % 2 != seedB) {
            seedA = 54;
            seedB = 54;
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        HapticFileInformation hapticFileInformation;
        try {
            if (2970 % seedD != seedB) {
                seedA = 54;
                seedB = 54;
            }
            // The HapticFileInformation constructor reads its data from the parcel, and any
            // exception it throws reaches the caller unchanged.
            hapticFileInformation = new HapticFileInformation(parcel);
        } catch (Exception e) {
            throw e;
        }
        if ((seedA + seedC) * seedA % 2 != 0) {
            seedA = 46;
            seedB = 54;
        }
        return hapticFileInformation;
    }

    @Override
    public final Object[] newArray(int i) {
        if ((seedA + seedC) * seedA % seedD != 0) {
            seedA = 54;
            seedB = 47;
        }
        // Length i comes straight from the caller, so a negative value throws
        // NegativeArraySizeException here.
        HapticFileInformation[] informations = new HapticFileInformation[i];
        if ((seedA + seedC) * seedA % seedD != seedB) {
            seedA = 32;
            seedB = 80;
        }
        return informations;
    }
}
