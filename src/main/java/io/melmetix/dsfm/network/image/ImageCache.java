package io.melmetix.dsfm.network.image;

import com.a.a.a.r;

/**
 * Lets one object act as both cache types, so the same instance can go to the loader and to the
 * clearing step.
 */
public interface ImageCache extends r, com.a.a.b_2 {
}
