/*
 * Turns a generic item click into a swatch selection on the draw fragment; the clicked item is
 * cast to ColorSwatch, so the adapter must supply swatch items.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import io.melmetix.dsfm.adapters.ItemClickListener;
import io.melmetix.dsfm.models.realm.ColorSwatch;

final class ColorSwatchSelectListener implements ItemClickListener {
  private final DrawFragment drawFragment;

  ColorSwatchSelectListener(DrawFragment drawFragment) {
    this.drawFragment = drawFragment;
  }

  @Override public void onItemClick(View view, int position, Object item) {
    drawFragment.onColorSwatchSelected((ColorSwatch) item);
  }
}
