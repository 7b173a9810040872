/*
 * Error callback for the bomb-count update. One shared instance logs each failure as a warning
 * under the guess screen's tag, with the message and the stack trace.
 */
package io.melmetix.dsfm.fragments;

import android.util.Log;

import rx.functions.Action1;

final class BombCountErrorAction implements Action1 {

    private static final BombCountErrorAction INSTANCE = new BombCountErrorAction();

    private BombCountErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        // The argument is cast to Throwable, so this action must only be used as an error handler.
        Log.w(GuessFragment.TAG, "Error updating user bomb count: " + ((Throwable) throwable).getMessage(), (Throwable) throwable);
    }
}
