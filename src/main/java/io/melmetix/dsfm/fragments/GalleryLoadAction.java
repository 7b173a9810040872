package io.melmetix.dsfm.fragments;

/**
 * On any emitted value, the argument is ignored and more drawings are loaded.
 */
final class GalleryLoadAction implements d.c.b_2 {

  private final GalleryFragment fragment;

  GalleryLoadAction(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void call(Object o) {
    GalleryFragment.loadMoreDrawings(fragment);
  }
}
