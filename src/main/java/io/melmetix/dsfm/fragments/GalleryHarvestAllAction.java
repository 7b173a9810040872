package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * On any emitted value, the argument is ignored and the drawings are redrawn.
 */
final class GalleryHarvestAllAction implements Action1 {

  private final GalleryFragment fragment;

  GalleryHarvestAllAction(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void call(Object o) {
    // Nothing from the emitted value reaches onAllCoinsHarvested; only the fragment does.
    GalleryFragment.onAllCoinsHarvested(fragment);
  }
}
