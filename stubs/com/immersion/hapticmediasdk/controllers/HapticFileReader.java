// Stand-in for the Immersion haptic media SDK's haptic file reader (not served as a jar): reads the
// blocks of a haptic file that has been downloaded so far.
package com.immersion.hapticmediasdk.controllers;

import app.haptic.playback.ByteBufferHolder;
import app.haptic.playback.MappedBufferHolder;

import com.immersion.hapticmediasdk.models.HapticFileInformation;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;

public class HapticFileReader {
    private final String filePath;
    private final HapticFileInformation information;
    /** Its size is how much of the file has been downloaded; its buffer maps some or all of that. */
    private final MappedBufferHolder downloaded = new MappedBufferHolder((byte) 0);

    HapticFileReader(String filePath, HapticFileInformation information) {
        this.filePath = filePath;
        this.information = information;
    }

    public int getBlockSizeMS() {
        return information.blockSizeMs;
    }

    /** How many bytes of the file have been downloaded. */
    public void setBytesAvailable(int bytes) {
        downloaded.size = bytes;
    }

    /** The block's data, or null while it isn't downloaded yet or can't be read. */
    public byte[] readBlock(int blockIndex) {
        int start = blockIndex * information.bytesPerBlock;
        if (start + information.bytesPerBlock > downloaded.size) {
            return null;
        }
        if (downloaded.buffer == null || start + information.bytesPerBlock > downloaded.buffer.capacity()) {
            try (FileChannel file = FileChannel.open(Paths.get(filePath))) {
                downloaded.buffer = file.map(FileChannel.MapMode.READ_ONLY, 0, downloaded.size);
            } catch (IOException e) {
                return null;
            }
        }
        ByteBufferHolder block = new ByteBufferHolder((byte) 0);
        block.buffer = downloaded.buffer.slice(start, information.bytesPerBlock);
        block.size = information.bytesPerBlock;
        byte[] data = new byte[block.size];
        block.buffer.get(data);
        return data;
    }
}
