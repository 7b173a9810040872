// Stand-in for the haptic device that the Immersion haptic media SDK drives (not served as a jar):
// nothing vibrates here.
package com.immersion.hapticmediasdk.controllers;

public class HapticDevice {
    private volatile boolean enabled = true;

    public boolean areHapticsEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Plays length bytes of data as block blockIndex, due at uptime timestamp. */
    public void update(byte[] data, int length, long timestamp, int blockIndex) {
    }
}
