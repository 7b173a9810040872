package io.melmetix.dsfm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Bitmap helpers for screenshots, the blurred background and tinting. Each returns a new bitmap
 * and leaves its input as it was.
 */
public final class BitmapUtil {
    /** Pixels on each side that one blur pass averages over. */
    private static final int BLUR_RADIUS = 8;

    private BitmapUtil() {
    }

    /**
     * Draws the view, at its current size, into a new bitmap; the view must have been laid out.
     */
    public static Bitmap captureView(View view) {
        // A view that has not been laid out has a width or height of 0, and createBitmap throws on
        // that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * One box blur pass (rows, then columns) over BLUR_RADIUS pixels; repeated passes approach a
     * gaussian blur.
     */
    public static Bitmap blur(Context context, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows pass: neighbours are 1 apart and rows are width apart. The result goes into rows.
        boxBlur(pixels, rows, width, height, 1, width);
        // Columns pass: neighbours are width apart and columns are 1 apart. It reads rows and
        // writes back into pixels, which setPixels then uses.
        boxBlur(rows, pixels, height, width, width, 1);

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each channel over a running window along lines of length pixels; pixel i of line l
     * is at l * lineStep + i * step. Pixels past the edges repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // With BLUR_RADIUS 8 the window is 17 pixels. A channel sum is at most 17 * 255 = 4335.
        int window = 2 * BLUR_RADIUS + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Fills the window centred on pixel 0. Indices -8..-1 clamp to pixel 0, so the edge
            // pixel counts 9 times.
            for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
                int pixel = in[base + clamp(i, length) * step];
                // The unsigned shift keeps alpha in 0..255. A signed shift would make alpha of 128
                // or more negative.
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xFF;
                g += (pixel >> 8) & 0xFF;
                b += pixel & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds down. A uniform 255 run still gives 17 * 255 / 17 = 255.
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // Slides the window from i to i + 1: pixel i + 9 comes in and pixel i - 8 goes
                // out, both clamped to the line.
                int added = in[base + clamp(i + BLUR_RADIUS + 1, length) * step];
                int removed = in[base + clamp(i - BLUR_RADIUS, length) * step];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xFF) - ((removed >> 16) & 0xFF);
                g += ((added >> 8) & 0xFF) - ((removed >> 8) & 0xFF);
                b += (added & 0xFF) - (removed & 0xFF);
            }
        }
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }

    /**
     * Draws the bitmap through the filter into a new bitmap of the same size.
     */
    public static Bitmap applyColorFilter(Bitmap source, ColorFilter filter) {
        Bitmap filtered = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(filtered).drawBitmap(source, 0, 0, paint);
        return filtered;
    }
}
