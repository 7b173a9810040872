// Stand-in for robototextview's RobotoTypefaceManager (not served as a jar): only the members this
// app calls. The Roboto font files aren't bundled here, so each style maps to the machine's own
// sans-serif family of the same weight.
package com.devspark.robototextview.util;

import android.content.Context;
import android.graphics.Typeface;

public final class RobotoTypefaceManager {
    /** Families by typeface value / 2: thin, light, regular, medium, bold, black; odd values are italic. */
    private static final String[] FAMILIES = {
            "sans-serif-thin", "sans-serif-light", "sans-serif", "sans-serif-medium", "sans-serif", "sans-serif-black"
    };

    private RobotoTypefaceManager() {
    }

    public static Typeface obtainTypeface(Context context, int typefaceValue) {
        int family = typefaceValue / 2;
        // Values 12 and up give DEFAULT; the library throws on unknown values.
        if (family >= FAMILIES.length) {
            return Typeface.DEFAULT;
        }
        boolean bold = family == 4;
        boolean italic = typefaceValue % 2 == 1;
        int style = bold ? (italic ? Typeface.BOLD_ITALIC : Typeface.BOLD) : (italic ? Typeface.ITALIC : Typeface.NORMAL);
        return Typeface.create(FAMILIES[family], style);
    }
}
