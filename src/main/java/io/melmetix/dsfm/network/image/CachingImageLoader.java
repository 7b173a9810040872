package io.melmetix.dsfm.network.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.a.m;
import com.a.a.a.r;
import com.a.a.u;

/**
 * Keeps the manager that built it, in owner.
 */
public final class CachingImageLoader extends m {
    final ImageCacheManager owner;

    public CachingImageLoader(ImageCacheManager owner, u volley, r cache) {
        super(volley, cache);
        this.owner = owner;
    }

    /**
     * Builds the request as the parent class does, then calls e() on it before it is returned to
     * be queued.
     */
    @Override
    protected final com.a.a.r<Bitmap> a(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, String cacheKey) {
        com.a.a.r<Bitmap> newRequest = super.a(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
        newRequest.e();
        return newRequest;
    }
}
