/*
 * Click handler that opens the creator gallery through the viewing fragment; ButterKnife's
 * debouncing base invokes doClick and drops rapid repeat clicks.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowCreatorGalleryListener extends DebouncingOnClickListener {
  final ViewDrawingFragment$$ViewBinder binder;
  final ViewDrawingFragment fragment;

  ShowCreatorGalleryListener(ViewDrawingFragment$$ViewBinder binder, ViewDrawingFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.showCreatorGallery();
  }
}
