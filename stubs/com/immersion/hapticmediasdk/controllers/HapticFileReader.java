// Stand-in for the Immersion haptic media SDK's haptic file reader (not served as a jar): reads the
// blocks of a haptic file that has been downloaded so far.
package com.immersion.hapticmediasdk.controllers;

import com.immersion.hapticmediasdk.models.HapticFileInformation;

import java.io.IOException;
import java.io.RandomAccessFile;

public class HapticFileReader {
    private final String filePath;
    private final HapticFileInformation information;
    private volatile int bytesAvailable;

    HapticFileReader(String filePath, HapticFileInformation information) {
        this.filePath = filePath;
        this.information = information;
    }

    public int getBlockSizeMS() {
        return information.blockSizeMs;
    }

    /** How many bytes of the file have been downloaded. */
    public void setBytesAvailable(int bytes) {
        bytesAvailable = bytes;
    }

    /** The block's data, or null while it isn't downloaded yet or can't be read. */
    public byte[] readBlock(int blockIndex) {
        long start = (long) blockIndex * information.bytesPerBlock;
        if (start + information.bytesPerBlock > bytesAvailable) {
            return null;
        }
        byte[] block = new byte[information.bytesPerBlock];
        try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
            file.seek(start);
            file.readFully(block);
            return block;
        } catch (IOException e) {
            return null;
        }
    }
}
