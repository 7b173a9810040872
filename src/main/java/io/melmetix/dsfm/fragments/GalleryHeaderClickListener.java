/*
 * ItemClickListener that passes the clicked view to GalleryFragment.onHeaderClick and ignores the
 * position and item arguments.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import io.melmetix.dsfm.adapters.ItemClickListener;

final class GalleryHeaderClickListener implements ItemClickListener {

  private final GalleryFragment fragment;

  GalleryHeaderClickListener(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onItemClick(View view, int position, Object item) {
    GalleryFragment.onHeaderClick(fragment, view);
  }
}
