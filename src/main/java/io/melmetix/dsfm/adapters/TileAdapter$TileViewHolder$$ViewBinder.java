/*
 * Binds the tile view holder's five view fields to views in the tile layout by id, and clears them
 * again on unbind.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class TileAdapter$TileViewHolder$$ViewBinder<T extends TileAdapter$TileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain every one of these views.
    view = finder.findRequiredView(source, R.id.guessTile_contentContainer, "field 'contentContainer'");
    target.contentContainer = view;
    view = finder.findRequiredView(source, R.id.guessTile_letterTextView, "field 'letterTextView'");
    // castView converts the found view to the field's declared type; the two plain View fields
    // skip this step.
    target.letterTextView = finder.castView(view, R.id.guessTile_letterTextView, "field 'letterTextView'");
    view = finder.findRequiredView(source, R.id.guessTile_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.guessTile_imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.guessTile_bombCountContainer, "field 'bombCountContainer'");
    target.bombCountContainer = view;
    view = finder.findRequiredView(source, R.id.guessTile_bombCountTextView, "field 'bombCountTextView'");
    target.bombCountTextView = finder.castView(view, R.id.guessTile_bombCountTextView, "field 'bombCountTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to the views after unbinding.
    target.contentContainer = null;
    target.letterTextView = null;
    target.imageView = null;
    target.bombCountContainer = null;
    target.bombCountTextView = null;
  }
}
