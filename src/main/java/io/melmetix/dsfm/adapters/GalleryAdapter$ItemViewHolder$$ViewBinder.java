/*
 * Connects the item holder's twelve view fields to the views of its inflated layout. bind finds
 * each view by resource id, requires it to be present, and casts it to the field's declared type;
 * unbind sets all twelve back to null. ButterKnife.bind in the item holder's constructor finds
 * this binder by class name, so every field is ready before the constructor reads the preview and
 * avatar drawables.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class GalleryAdapter$ItemViewHolder$$ViewBinder<T extends GalleryAdapter$ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView raise an error whose message includes the field
    // description given here.
    view = finder.findRequiredView(source, R.id.galleryItem_previewImageView, "field 'previewImageView'");
    target.previewImageView = finder.castView(view, R.id.galleryItem_previewImageView, "field 'previewImageView'");
    view = finder.findRequiredView(source, R.id.galleryItem_previewImageProgressBar, "field 'previewProgressBar'");
    target.previewProgressBar = finder.castView(view, R.id.galleryItem_previewImageProgressBar, "field 'previewProgressBar'");
    // coinWeightingView and infoBackgroundView are declared as plain View, so they are assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.galleryItem_coinWeightedView, "field 'coinWeightingView'");
    target.coinWeightingView = view;
    view = finder.findRequiredView(source, R.id.galleryItem_coinImageView, "field 'coinImageView'");
    target.coinImageView = finder.castView(view, R.id.galleryItem_coinImageView, "field 'coinImageView'");
    view = finder.findRequiredView(source, R.id.galleryItem_coinTextView, "field 'coinTextView'");
    target.coinTextView = finder.castView(view, R.id.galleryItem_coinTextView, "field 'coinTextView'");
    view = finder.findRequiredView(source, R.id.galleryItem_infoBackgroundView, "field 'infoBackgroundView'");
    target.infoBackgroundView = view;
    view = finder.findRequiredView(source, R.id.galleryItem_infoView, "field 'infoView'");
    target.infoView = finder.castView(view, R.id.galleryItem_infoView, "field 'infoView'");
    view = finder.findRequiredView(source, R.id.galleryItem_userAvatar, "field 'userAvatarView'");
    target.userAvatarView = finder.castView(view, R.id.galleryItem_userAvatar, "field 'userAvatarView'");
    view = finder.findRequiredView(source, R.id.galleryItem_infoTitleTextView, "field 'infoTitleTextView'");
    target.infoTitleTextView = finder.castView(view, R.id.galleryItem_infoTitleTextView, "field 'infoTitleTextView'");
    view = finder.findRequiredView(source, R.id.galleryItem_infoDetailTextView, "field 'infoDetailTextView'");
    target.infoDetailTextView = finder.castView(view, R.id.galleryItem_infoDetailTextView, "field 'infoDetailTextView'");
    // castView converts the view to the CircularProgressBar type declared on the field. A layout
    // view of another class fails here, with the field description in the message.
    view = finder.findRequiredView(source, R.id.galleryItem_guessPercentageProgressBar, "field 'guessPercentageProgressBar'");
    target.guessPercentageProgressBar = finder.castView(view, R.id.galleryItem_guessPercentageProgressBar, "field 'guessPercentageProgressBar'");
    view = finder.findRequiredView(source, R.id.galleryItem_guessTextView, "field 'guessCountTextView'");
    target.guessCountTextView = finder.castView(view, R.id.galleryItem_guessTextView, "field 'guessCountTextView'");
  }

  /**
   * Clears references only; the views keep their listeners and images.
   */
  @Override public void unbind(final T target) {
    target.previewImageView = null;
    target.previewProgressBar = null;
    target.coinWeightingView = null;
    target.coinImageView = null;
    target.coinTextView = null;
    target.infoBackgroundView = null;
    target.infoView = null;
    target.userAvatarView = null;
    target.infoTitleTextView = null;
    target.infoDetailTextView = null;
    target.guessPercentageProgressBar = null;
    target.guessCountTextView = null;
  }
}
