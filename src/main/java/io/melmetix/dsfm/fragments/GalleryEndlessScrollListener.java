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
   * drawings.b() is passed.
   */
  @Override public final void onLoadMore() {

    if (fragment.user != null) {
      GalleryFragment.loadDrawings(fragment, fragment.drawings.size() > 0 ? fragment.drawings.b().b("id").longValue() : null);
    }
  }
}
