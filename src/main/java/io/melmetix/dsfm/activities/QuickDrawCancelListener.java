/*
 * Lets a cancel of the quick-draw loading HUD drop its pending request: the Subscription is
 * captured at creation and passed to MainActivity.onQuickDrawRequestCancel, which unsubscribes it.
 */
package io.melmetix.dsfm.activities;

import android.content.DialogInterface;

import rx.Subscription;

/**
 * On cancel, passes the captured Subscription, not the canceled DialogInterface, to MainActivity.
 */
final class QuickDrawCancelListener implements DialogInterface.OnCancelListener {
    private final Subscription subscription;

    private QuickDrawCancelListener(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Callers get only the OnCancelListener type, since the constructor is private.
     */
    public static DialogInterface.OnCancelListener create(Subscription subscription) {
        return new QuickDrawCancelListener(subscription);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MainActivity.onQuickDrawRequestCancel(this.subscription);
    }

}
