package io.melmetix.dsfm.activities;

/**
 * Expects a Throwable; any other value passed in throws ClassCastException.
 */
final class ShopErrorCallback implements d.c.b_2 {
    private static final ShopErrorCallback INSTANCE = new ShopErrorCallback();

    private ShopErrorCallback() {
    }

    public static d.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object task) {
        ShopActivity.onResetError((Throwable) task);
    }
}
