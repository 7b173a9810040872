package io.melmetix.dsfm.notifications;

import rx.functions.Action1;

/**
 * One shared instance that ignores errors, so a failed registration or drawing load does not crash.
 */
public final class NoopAction implements Action1 {
    private static final NoopAction INSTANCE = new NoopAction();

    private NoopAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object error) {
    }
}
