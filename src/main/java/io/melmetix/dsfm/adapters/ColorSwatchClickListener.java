/*
 * Click listener that keeps the adapter, swatch and position from bind time and hands them, with
 * the tapped view, to the swatch view holder's static click handler.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import io.melmetix.dsfm.models.realm.ColorSwatch;

final class ColorSwatchClickListener implements View.OnClickListener {

    private final ColorSwatchAdapter adapter;
    private final ColorSwatch swatch;
    private final int position;

    private ColorSwatchClickListener(ColorSwatchAdapter adapter, ColorSwatch swatch, int position) {
        this.adapter = adapter;
        this.swatch = swatch;
        this.position = position;
    }

    /**
     * The constructor is private, so this factory is the only way to make the listener.
     */
    public static View.OnClickListener create(ColorSwatchAdapter adapter, ColorSwatch swatch, int position) {
        return new ColorSwatchClickListener(adapter, swatch, position);
    }

    @Override
    public final void onClick(View view) {
        ColorSwatchAdapter$ViewHolder.onSwatchClick(adapter, swatch, position, view);
    }
}
