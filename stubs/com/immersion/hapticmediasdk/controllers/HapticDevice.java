// Stand-in for the haptic device that the Immersion haptic media SDK drives (not served as a jar):
// nothing vibrates here; the device keeps the blocks it was handed, for tests to read.
package com.immersion.hapticmediasdk.controllers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HapticDevice {
    private volatile boolean enabled = true;

    /** The index of each block played, in order. */
    public final List<Integer> playedBlocks = Collections.synchronizedList(new ArrayList<>());
    /** The data of the last block played. */
    public volatile byte[] lastBlock;

    public boolean areHapticsEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Plays length bytes of data as block blockIndex, due at uptime timestamp. */
    public void update(byte[] data, int length, long timestamp, int blockIndex) {
        lastBlock = Arrays.copyOf(data, length);
        playedBlocks.add(blockIndex);
    }
}
