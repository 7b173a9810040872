package io.melmetix.dsfm.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that opens settings through MainActivity; repeat taps inside the
 * debounce window are dropped, so settings is not opened twice.
 */
final class MainSettingsClickListener extends DebouncingOnClickListener {
    final MainActivity activity;

    final MainActivity$$ViewBinder binder;

    MainSettingsClickListener(MainActivity$$ViewBinder binder, MainActivity target) {
        super();
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public final void doClick(View view) {
        activity.showSettingsActivity();
    }
}
