package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance is enough; the bomb count result it receives is ignored.
 */
final class ShopResetCallback implements Action1 {
    private static final ShopResetCallback INSTANCE = new ShopResetCallback();

    private ShopResetCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object task) {
    }
}
