package io.melmetix.dsfm.activities;

import com.google.common.base.Function;

import io.melmetix.dsfm.models.realm.ColorSwatch;

/**
 * Shared stateless Guava Function that maps a ColorSwatch to its hex string; any input that is not
 * a ColorSwatch throws ClassCastException.
 */
final class ColorHexFunction implements Function {
    private static final ColorHexFunction INSTANCE = new ColorHexFunction();

    private ColorHexFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object swatch) {
        return ((ColorSwatch) swatch).getColorHex();
    }
}
