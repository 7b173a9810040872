package io.melmetix.dsfm.activities;

/**
 * Stateless, so one shared instance is enough; it only signals that the reset is done.
 */
final class ShopResetCallback implements d.c.b_2 {
    private static final ShopResetCallback INSTANCE = new ShopResetCallback();

    private ShopResetCallback() {
    }

    public static d.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object task) {
        ShopActivity.onResetComplete();
    }
}
