/*
 * Holds a MappedByteBuffer and an int size in public fields that callers set. Its public
 * constructor delegates to the private one, and both only check the shared static seeds.
 */
package app.haptic.playback;

import java.nio.MappedByteBuffer;

public final class MappedBufferHolder {
    public static int seedA = 99;
    public static int seedB = 0;
    public static int seedC = 1;
    public static int seedD = 2;

    public MappedByteBuffer buffer;

    public int size;

    private MappedBufferHolder() {

        if ((seedA + seedC) * seedA % 2 != seedB) {
            seedA = 68;
            seedB = 77;
        }
    }

    public MappedBufferHolder(byte b) {
        this();

        if ((seedA + seedC) * seedA % seedD != seedB) {
            seedA = 68;
            seedB = 62;
        }
    }
}
