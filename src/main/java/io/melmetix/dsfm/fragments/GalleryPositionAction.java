package io.melmetix.dsfm.fragments;

/**
 * Scrolls to the position captured at creation, not to any value that was emitted.
 */
final class GalleryPositionAction implements d.c.b_2 {

  private final GalleryFragment fragment;
  private final int position;

  GalleryPositionAction(GalleryFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override public final void call(Object o) {
    GalleryFragment.scrollToPosition(fragment, position);
  }
}
