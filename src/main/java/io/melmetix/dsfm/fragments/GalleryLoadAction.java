package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * On any emitted value, the argument is ignored and the finished load is handled.
 */
final class GalleryLoadAction implements Action1 {

  private final GalleryFragment fragment;

  GalleryLoadAction(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void call(Object o) {
    GalleryFragment.onGalleryLoaded(fragment);
  }
}
