// Stand-in for the Android support library's DrawableCompat (support-v4, not served as a jar): only the members the
// app calls, done by the framework's Drawable.
package android.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Tinting of drawables.
 */
public final class DrawableCompat {
    private DrawableCompat() {
    }

    /** The drawable to tint: on the framework versions this app runs on, the drawable itself. */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }
}
