/*
 * Butter Knife binder for the swatch holder: bind looks up the required colorView by its resource
 * id and casts it into the holder's field, and unbind clears that field so the holder stops
 * referencing the view.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class ColorSwatchAdapter$ViewHolder$$ViewBinder<T extends ColorSwatchAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.colorSwatchItem_colorView, "field 'colorView'");
    target.colorView = finder.castView(view, R.id.colorSwatchItem_colorView, "field 'colorView'");
  }

  @Override public void unbind(T target) {
    target.colorView = null;
  }
}
