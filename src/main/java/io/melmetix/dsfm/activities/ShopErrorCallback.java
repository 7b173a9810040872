package io.melmetix.dsfm.activities;

import android.util.Log;

import rx.functions.Action1;

/**
 * Logs a failed bomb count update. Expects a Throwable; any other value passed in throws
 * ClassCastException.
 */
final class ShopErrorCallback implements Action1 {
    private static final ShopErrorCallback INSTANCE = new ShopErrorCallback();

    private ShopErrorCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object task) {
        Log.w(ShopActivity.TAG, "Error updating user bomb count: " + ((Throwable) task).getMessage(), (Throwable) task);
    }
}
