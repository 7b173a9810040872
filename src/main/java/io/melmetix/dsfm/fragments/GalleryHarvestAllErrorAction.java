package io.melmetix.dsfm.fragments;

import android.util.LongSparseArray;

import io.melmetix.dsfm.models.realm.User;

import rx.functions.Action1;

/**
 * Captures user, coins and the drawings array at creation; the emitted value is ignored when it
 * fires.
 */
final class GalleryHarvestAllErrorAction implements Action1 {

  private final GalleryFragment fragment;
  private final User user;
  private final long coins;
  /**
   * Held by reference, so changes made to this array after creation are seen when the action runs.
   */
  private final LongSparseArray drawings;

  GalleryHarvestAllErrorAction(GalleryFragment fragment, User user, long coins, LongSparseArray drawings) {
    this.fragment = fragment;
    this.user = user;
    this.coins = coins;
    this.drawings = drawings;
  }

  @Override public final void call(Object o) {
    // The error itself is not passed on, so onHarvestAllFailed cannot tell why the harvest failed.
    GalleryFragment.onHarvestAllFailed(fragment, user, coins, drawings);
  }
}
