/*
 * A click listener that forwards every tap, whichever view it came from, to the login activity's
 * onSecondLoginButtonClick; its private constructor leaves create as the only way to build one.
 */
package io.melmetix.dsfm.activities;

import android.view.View;

final class LoginSecondClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    private LoginSecondClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LoginActivity activity) {
        return new LoginSecondClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.onSecondLoginButtonClick();
    }

}
