/*
 * An RxJava Action1 that ignores the value it receives and calls onSecondLogin on the login
 * activity it was given.
 */
package io.melmetix.dsfm.activities;

import rx.functions.Action1;

final class LoginSecondAction implements Action1 {
    private final LoginActivity activity;

    LoginSecondAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        activity.onSecondLogin();
    }

}
