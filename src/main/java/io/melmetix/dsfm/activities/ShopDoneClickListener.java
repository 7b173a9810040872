package io.melmetix.dsfm.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that closes the shop through ShopActivity.done(); it behaves the same as
 * ShopDoneButtonListener.
 */
final class ShopDoneClickListener extends DebouncingOnClickListener {
    final ShopActivity activity;

    final ShopActivity$$ViewBinder binder;

    ShopDoneClickListener(ShopActivity$$ViewBinder binder, ShopActivity target) {
        super();
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public final void doClick(View view) {
        activity.done();
    }
}
