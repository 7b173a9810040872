package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Stateless action shared as a single instance; the argument it receives is ignored.
 */
final class ResetAction implements Action1 {

    private static final ResetAction INSTANCE = new ResetAction();

    private ResetAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object realm) {
    }
}
