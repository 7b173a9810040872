package io.melmetix.dsfm.activities;

/**
 * Closes the shop with a result once the task completes; the value passed in is ignored.
 */
final class ShopCallback implements d.c.b_2 {
    private final ShopActivity activity;

    ShopCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object task) {
        activity.closeWithResult();
    }
}
