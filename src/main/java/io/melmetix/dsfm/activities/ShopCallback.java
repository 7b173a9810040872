package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Continues the pick once the coins are credited; the value passed in is ignored.
 */
final class ShopCallback implements Action1 {
    private final ShopActivity activity;

    ShopCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object task) {
        activity.onCoinCountIncremented();
    }
}
