package io.melmetix.dsfm.fragments;

import io.realm.Realm;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;

/**
 * The realm passed to execute is not used; the harvest works on the captured user, coins and
 * drawing.
 */
final class GalleryHarvestTransaction implements Realm.Transaction {

  private final User user;
  private final long coins;
  private final Drawing drawing;

  GalleryHarvestTransaction(User user, long coins, Drawing drawing) {
    this.user = user;
    this.coins = coins;
    this.drawing = drawing;
  }

  @Override public final void execute(Realm backgroundRealm) {
    // Realm commits the transaction after this returns and cancels it if applyHarvest throws, so
    // its writes land together or not at all.
    GalleryFragment.applyHarvest(user, coins, drawing);
  }
}
