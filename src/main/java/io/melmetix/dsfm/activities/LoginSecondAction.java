package io.melmetix.dsfm.activities;

/**
 * Callback that ignores its value and triggers the second login.
 */
final class LoginSecondAction implements d.c.b_2 {
    private final LoginActivity activity;

    LoginSecondAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        activity.onSecondLogin();
    }

}
