package io.melmetix.dsfm.activities;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

/**
 * Facebook login result handler: success fetches the profile, onCancel restores the activity's saved
 * token and profile, onError shows an error.
 */
final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(LoginResult result) {
        AccessToken token = result.getAccessToken();

        activity.fetchProfile(token);
    }

    @Override
    public final void onCancel() {
        // Puts the activity's stored token and profile back as current.
        AccessToken.setCurrentAccessToken(activity.accessToken);
        Profile.setCurrentProfile(activity.profile);
    }

    @Override
    public final void onError(FacebookException error) {
        activity.showLoginError();
    }

}
