/*
 * A click listener that forwards every tap, whichever view it came from, to the login activity's
 * onFirstLoginButtonClick; the private constructor makes create the only way to build one.
 */
package io.melmetix.dsfm.activities;

import android.view.View;

final class LoginFirstClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    private LoginFirstClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LoginActivity activity) {
        return new LoginFirstClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.onFirstLoginButtonClick();
    }

}
