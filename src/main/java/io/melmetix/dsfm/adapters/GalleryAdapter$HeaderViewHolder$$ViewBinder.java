/*
 * Connects the header holder's view fields to the views of its inflated layout. bind looks each
 * view up by resource id, requires it to exist, and casts it to the field's declared type; unbind
 * clears the same eight fields. ButterKnife.bind in the holder's constructor finds this binder by
 * its class name, so every field is set before the constructor reads the avatar drawable.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class GalleryAdapter$HeaderViewHolder$$ViewBinder<T extends GalleryAdapter$HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field in the error findRequiredView raises when the id is
    // absent from the layout, and castView uses it the same way if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.galleryHeader_userAvatar, "field 'userAvatarView'");
    target.userAvatarView = finder.castView(view, R.id.galleryHeader_userAvatar, "field 'userAvatarView'");
    view = finder.findRequiredView(source, R.id.galleryHeader_nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.galleryHeader_nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.galleryHeader_drawingsCountTextView, "field 'drawingCountTextView'");
    target.drawingCountTextView = finder.castView(view, R.id.galleryHeader_drawingsCountTextView, "field 'drawingCountTextView'");
    view = finder.findRequiredView(source, R.id.galleryHeader_drawingsTextView, "field 'drawingsTextView'");
    target.drawingsTextView = finder.castView(view, R.id.galleryHeader_drawingsTextView, "field 'drawingsTextView'");
    view = finder.findRequiredView(source, R.id.galleryHeader_colorsCountTextView, "field 'colorCountTextView'");
    target.colorCountTextView = finder.castView(view, R.id.galleryHeader_colorsCountTextView, "field 'colorCountTextView'");
    view = finder.findRequiredView(source, R.id.galleryHeader_colorsTextView, "field 'colorsTextView'");
    target.colorsTextView = finder.castView(view, R.id.galleryHeader_colorsTextView, "field 'colorsTextView'");
    // The field is declared as a plain View, so the found view is assigned below without a cast.
    view = finder.findRequiredView(source, R.id.galleryHeader_collectAllCoinsButton, "field 'collectAllCoinsButton'");
    target.collectAllCoinsButton = view;
    view = finder.findRequiredView(source, R.id.galleryHeader_unharvestedCoinsCountTextView, "field 'unharvestedCoinsTextView'");
    target.unharvestedCoinsTextView = finder.castView(view, R.id.galleryHeader_unharvestedCoinsCountTextView, "field 'unharvestedCoinsTextView'");
  }

  /**
   * Only the references are cleared; listeners and images already set on those views stay on them.
   */
  @Override public void unbind(final T target) {
    target.userAvatarView = null;
    target.nameTextView = null;
    target.drawingCountTextView = null;
    target.drawingsTextView = null;
    target.colorCountTextView = null;
    target.colorsTextView = null;
    target.collectAllCoinsButton = null;
    target.unharvestedCoinsTextView = null;
  }
}
