/*
 * Success callback for the bomb-count update, shared as one instance. It receives the updated user
 * and does nothing with it, so a success has no visible effect.
 */
package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

final class BombCountUpdatedAction implements Action1 {

    private static final BombCountUpdatedAction INSTANCE = new BombCountUpdatedAction();

    private BombCountUpdatedAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object user) {
    }
}
