package io.melmetix.dsfm.notifications;

import android.util.Log;

import rx.functions.Action1;

/**
 * Error path of the sender's picture: the notification already shown stays as it is, without a
 * picture.
 */
public final class ClearAction implements Action1<Throwable> {
    private static final String TAG = ClearAction.class.getSimpleName();
    /**
     * Stateless, so one shared instance serves every notification.
     */
    private static final ClearAction INSTANCE = new ClearAction();

    private ClearAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Throwable error) {
        // Logged at debug level only; the error is neither shown nor rethrown.
        Log.d(TAG, "No sender picture for the notification: " + error);
    }
}
