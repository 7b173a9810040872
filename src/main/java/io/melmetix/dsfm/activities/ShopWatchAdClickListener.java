package io.melmetix.dsfm.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that calls ShopActivity.watchAd; rapid repeat taps inside the debounce
 * window are dropped, so one tap does not call watchAd twice.
 */
final class ShopWatchAdClickListener extends DebouncingOnClickListener {
    final ShopActivity activity;

    final ShopActivity$$ViewBinder binder;

    ShopWatchAdClickListener(ShopActivity$$ViewBinder binder, ShopActivity target) {
        super();
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public final void doClick(View view) {
        activity.watchAd();
    }
}
