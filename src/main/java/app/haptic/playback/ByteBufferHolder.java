/*
 * Holds a MappedByteBuffer and an int size in public fields that callers fill in directly.
 * Construction only checks and may rewrite the shared static seed fields, so buffer starts as null
 * and size as 0.
 */
package app.haptic.playback;

import java.nio.MappedByteBuffer;

public final class ByteBufferHolder {
    public static int seedA = 32;  // 0x20
    public static int seedB = 0;
    public static int seedC = 1;
    public static int seedD = 2;

    public MappedByteBuffer buffer;

    public int size;

    public ByteBufferHolder(byte b) {
        this();

        if ((seedA + 1) * seedA % 2 != seedB) {
            seedA = 13;
            seedB = 13;
        }
    }


    private ByteBufferHolder() {
        try {


            if ((seedA + seedC) * seedA % seedD != seedB) {
                seedA = 13;
                seedB = 95;
            }
        } catch (Exception e) {
            throw e;
        }
    }
    
}
