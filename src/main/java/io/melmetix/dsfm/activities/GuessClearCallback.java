package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Calls the static clear handler; the task and the stored activity are both left unused.
 */
final class GuessClearCallback implements Action1 {
    private final GuessActivity activity;

    GuessClearCallback(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object task) {
        GuessActivity.onClearClickListener();
    }
}
