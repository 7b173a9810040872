package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Refreshes the position captured at creation, not any value that was emitted.
 */
final class GalleryHarvestAction implements Action1 {

  private final GalleryFragment fragment;
  private final int position;

  GalleryHarvestAction(GalleryFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override public final void call(Object o) {
    // The position is fixed at creation and is not looked up again when the value arrives.
    GalleryFragment.onCoinsHarvested(fragment, position);
  }
}
