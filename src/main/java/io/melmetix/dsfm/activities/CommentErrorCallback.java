package io.melmetix.dsfm.activities;

import rx.functions.Action1;

/**
 * Calls the static handler for a comment that could not be sent; the task and the stored activity
 * are both left unused.
 */
final class CommentErrorCallback implements Action1 {
    private final GuessActivity activity;

    CommentErrorCallback(GuessActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the subscription's error, which is not passed on; the handler only logs a warning.
     */
    @Override
    public final void call(Object task) {
        GuessActivity.onCommentSendFailed();
    }
}
