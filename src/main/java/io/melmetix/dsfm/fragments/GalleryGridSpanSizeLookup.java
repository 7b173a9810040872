package io.melmetix.dsfm.fragments;

import android.support.v7.widget.GridLayoutManager;

final class GalleryGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  final GalleryFragment fragment;
  final GridLayoutManager layoutManager;

  GalleryGridSpanSizeLookup(GalleryFragment fragment, GridLayoutManager layoutManager) {
    this.fragment = fragment;
    this.layoutManager = layoutManager;
  }


  /**
   * With a header, item 0 spans the whole row; every other item takes a single span.
   */
  @Override public final int getSpanSize(int position) {
    return fragment.adapter.hasHeader() && position == 0 ? layoutManager.getSpanCount() : 1;
  }
}
