package io.melmetix.dsfm.activities;

import android.view.View;

/**
 * Closes the shop through ShopActivity.done() rather than calling finish() on the activity directly.
 */
final class ShopCloseClickListener implements View.OnClickListener {
    private final ShopActivity activity;

    private ShopCloseClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopActivity activity) {
        return new ShopCloseClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.done();
    }
}
