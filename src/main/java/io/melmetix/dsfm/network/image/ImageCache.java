/*
 * One type that serves as Volley's bitmap cache and its response cache.
 */
package io.melmetix.dsfm.network.image;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;

public interface ImageCache extends ImageLoader.ImageCache, Cache {
}
