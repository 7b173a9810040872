/*
 * Creates one Volley request queue and pairs it with the given cache in a CachingImageLoader, so
 * image requests run through the queue and decoded bitmaps are held in the supplied cache.
 */
package io.melmetix.dsfm.network.image;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ImageCacheManager<T extends ImageCache> {
    private final RequestQueue mRequestQueue;
    private final T mCache;
    private final CachingImageLoader mImageLoader;

    public ImageCacheManager(Context context, T cache) {
        mRequestQueue = Volley.newRequestQueue(context);
        mCache = cache;
        mImageLoader = new CachingImageLoader(this, mRequestQueue, mCache);
    }

    public CachingImageLoader getImageLoader() {
        return mImageLoader;
    }

    public T getCache() {
        return mCache;
    }

    public void clearCaches() {
        // Empties both the queue's own response cache and the supplied image cache.
        mRequestQueue.getCache().clear();
        mCache.clear();
    }
}
