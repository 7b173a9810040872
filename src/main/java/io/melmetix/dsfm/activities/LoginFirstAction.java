/*
 * An RxJava Action1 that ignores whatever value it receives and calls onFirstLogin on the login
 * activity it was given.
 */
package io.melmetix.dsfm.activities;

import rx.functions.Action1;

final class LoginFirstAction implements Action1 {
    private final LoginActivity activity;

    LoginFirstAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        activity.onFirstLogin();
    }

}
