// Stand-in for the Android support library's DrawableCompat (support-v4, not served as a jar), under the name this
// app calls it by: only the members the app calls, done by the framework's Drawable.
package android.support.v4.b.a;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Tinting of drawables.
 */
public final class a_2 {
    private a_2() {
    }

    /** The drawable to tint (wrap): on the framework versions this app runs on, the drawable itself. */
    public static Drawable f(Drawable drawable) {
        return drawable;
    }

    /** Tints a drawable (setTintList). */
    public static void a(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }
}
