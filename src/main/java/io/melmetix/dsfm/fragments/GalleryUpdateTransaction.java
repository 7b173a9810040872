package io.melmetix.dsfm.fragments;

import io.realm.z;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;

/**
 * The realm passed to execute is not used; the update works on the captured user, id and drawing.
 */
final class GalleryUpdateTransaction implements io.realm.ab {

  private final User user;
  private final long id;
  private final Drawing drawing;

  GalleryUpdateTransaction(User user, long id, Drawing drawing) {
    this.user = user;
    this.id = id;
    this.drawing = drawing;
  }

  @Override public final void execute(z backgroundRealm) {
    GalleryFragment.updateDrawing(user, id, drawing);
  }
}
