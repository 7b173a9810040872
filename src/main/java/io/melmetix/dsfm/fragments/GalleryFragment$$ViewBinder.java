/*
 * Binds the fragment's required empty view, found by android.R.id.empty, into mEmptyView, and sets
 * that field back to null on unbind.
 */
package io.melmetix.dsfm.fragments;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class GalleryFragment$$ViewBinder<T extends io.melmetix.dsfm.fragments.GalleryFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.mEmptyView = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mEmptyView = null;
  }
}
