package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;

import rx.functions.Action1;

/**
 * Undoes the harvest of the captured drawing and user; the emitted value is ignored and the
 * position is passed along.
 */
final class GalleryHarvestErrorAction implements Action1 {

  private final GalleryFragment fragment;
  private final User user;
  private final long coins;
  private final Drawing drawing;
  private final int position;

  GalleryHarvestErrorAction(GalleryFragment fragment, User user, long coins, Drawing drawing, int position) {
    this.fragment = fragment;
    this.user = user;
    this.coins = coins;
    this.drawing = drawing;
    this.position = position;
  }

  @Override public final void call(Object o) {
    // The error itself is not passed on; the handler gets only the values captured when this
    // action was built.
    GalleryFragment.onHarvestFailed(fragment, user, coins, drawing, position);
  }
}
