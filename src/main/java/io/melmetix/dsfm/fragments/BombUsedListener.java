package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.PoolLetterTileManager;
import io.melmetix.dsfm.models.realm.User;

/**
 * Holds no fragment, so the single shared instance decrements the bomb count itself.
 */
final class BombUsedListener implements PoolLetterTileManager.OnBombUsedListener {

    private static final BombUsedListener INSTANCE = new BombUsedListener();

    private BombUsedListener() {
    }

    public static PoolLetterTileManager.OnBombUsedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onBombUsed() {
        // The result of the bomb decrement is ignored; only failures are logged.
        User.API.incrementBombCount(-1L).subscribe(BombCountUpdatedAction.getInstance(), BombCountErrorAction.getInstance());
    }
}
