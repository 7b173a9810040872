// Stand-in for android-gif-drawable's GifDrawable (not served as a jar): only the members this app
// calls. It shows the GIF's first frame and plays it once: the animation lasts the sum of the GIF's
// frame delays and then calls its listeners.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final Runnable completion = this::complete;
    private final long durationMs;
    private Bitmap firstFrame;

    private GifDrawable(byte[] gif) {
        // Bytes that don't decode still give a drawable here, with no frame and a size of -1. The
        // library's createFromResource returns null for such data.
        firstFrame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        durationMs = duration(gif);
        // Plays from the start as soon as it is made, as the library's drawable does.
        handler.postDelayed(completion, durationMs);
    }

    /** Null when the resource can't be read. */
    public static GifDrawable createFromResource(Resources resources, int resourceId) {
        try (InputStream in = resources.openRawResource(resourceId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new GifDrawable(bytes.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /** Stops the animation and frees the frame. */
    public void recycle() {
        handler.removeCallbacks(completion);
        if (firstFrame != null) {
            firstFrame.recycle();
            firstFrame = null;
        }
    }

    /** Plays the animation again from the start. */
    public void reset() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, durationMs);
        invalidateSelf();
    }

    private void complete() {
        for (AnimationListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationCompleted();
        }
    }

    /**
     * The sum of the frame delays of the GIF's graphic control extensions, in ms; 0 for data that
     * isn't a GIF.
     */
    private static long duration(byte[] gif) {
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            return 0;
        }
        long total = 0;
        int i = 13;
        if ((gif[10] & 0x80) != 0) {
            i += 3 << ((gif[10] & 0x07) + 1);
        }
        while (i < gif.length) {
            int block = gif[i] & 0xff;
            if (block == 0x21 && i + 1 < gif.length) {
                // Extension: a graphic control extension holds the frame delay in 1/100 s.
                if ((gif[i + 1] & 0xff) == 0xf9 && i + 5 < gif.length) {
                    total += ((gif[i + 4] & 0xff) | (gif[i + 5] & 0xff) << 8) * 10L;
                }
                i = skipSubBlocks(gif, i + 2);
            } else if (block == 0x2c && i + 9 < gif.length) {
                // Image: descriptor, optional local colour table, LZW code size, data sub-blocks.
                int packed = gif[i + 9] & 0xff;
                i += 10;
                if ((packed & 0x80) != 0) {
                    i += 3 << ((packed & 0x07) + 1);
                }
                i = skipSubBlocks(gif, i + 1);
            } else {
                break;
            }
        }
        return total;
    }

    private static int skipSubBlocks(byte[] gif, int i) {
        while (i < gif.length && gif[i] != 0) {
            i += (gif[i] & 0xff) + 1;
        }
        return i + 1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame == null ? -1 : firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame == null ? -1 : firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
