package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;

/**
 * Opens the captured drawing for the captured user and id; the emitted value is ignored and the
 * position is passed along.
 */
final class GalleryDrawingAction implements d.c.b_2 {

  private final GalleryFragment fragment;
  private final User user;
  private final long id;
  private final Drawing drawing;
  private final int position;

  GalleryDrawingAction(GalleryFragment fragment, User user, long id, Drawing drawing, int position) {
    this.fragment = fragment;
    this.user = user;
    this.id = id;
    this.drawing = drawing;
    this.position = position;
  }

  @Override public final void call(Object o) {
    GalleryFragment.openDrawing(fragment, user, id, drawing, position);
  }
}
