package io.melmetix.dsfm.fragments;

/**
 * On any emitted value, the argument is ignored and the drawings are reloaded.
 */
final class GalleryReloadAction implements d.c.b_2 {

  private final GalleryFragment fragment;

  GalleryReloadAction(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void call(Object o) {
    GalleryFragment.reloadDrawings(fragment);
  }
}
