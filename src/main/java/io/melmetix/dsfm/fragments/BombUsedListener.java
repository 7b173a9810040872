package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.PoolLetterTileManager;

/**
 * Holds no fragment, so the single shared instance forwards bomb use to a static hook.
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
        GuessFragment.access$2000();
    }
}
