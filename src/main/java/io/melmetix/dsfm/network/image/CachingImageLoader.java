package io.melmetix.dsfm.network.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Keeps the manager that built it, in owner.
 */
public final class CachingImageLoader extends ImageLoader {
    final ImageCacheManager owner;

    public CachingImageLoader(ImageCacheManager owner, RequestQueue volley, ImageLoader.ImageCache cache) {
        super(volley, cache);
        this.owner = owner;
    }

    /**
     * Builds the request as the parent class does, then turns off its caching before it is returned to
     * be queued.
     */
    @Override
    protected final Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, String cacheKey) {
        Request<Bitmap> newRequest = super.makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
        newRequest.setShouldCache(false);
        return newRequest;
    }
}
