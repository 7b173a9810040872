package io.melmetix.dsfm.fragments;

import android.support.v7.widget.LinearLayoutManager;

import io.melmetix.dsfm.widgets.EndlessScrollListener;

final class GalleryEndlessScrollListener extends EndlessScrollListener {

  final GalleryFragment fragment;

  GalleryEndlessScrollListener(GalleryFragment fragment, LinearLayoutManager layoutManager) {
    super(layoutManager);
    this.fragment = fragment;
  }

  /**
   * Does nothing without a user; an empty list passes null, otherwise the id read from
   * drawings.where().min("id") is passed.
   */
  @Override public final void onLoadMore() {

    if (fragment.user != null) {
      GalleryFragment.loadMore(fragment, fragment.drawings.size() > 0 ? fragment.drawings.where().min("id").longValue() : null);
    }
  }
}
