package io.melmetix.dsfm.activities;

/**
 * Callback that ignores its value and triggers the first login.
 */
final class LoginFirstAction implements d.c.b_2 {
    private final LoginActivity activity;

    LoginFirstAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        activity.onFirstLogin();
    }

}
