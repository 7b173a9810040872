package io.melmetix.dsfm.activities;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.Profile;

/**
 * Facebook login result handler: success fetches the profile, a() restores the activity's saved
 * token and profile, onError shows an error.
 */
final class FacebookLoginCallback implements com.facebook.o {
    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        // The result is cast to com.facebook.login.ae; any other type throws ClassCastException.
        AccessToken token = ((com.facebook.login.ae) result).a();

        activity.fetchProfile(token);
    }

    @Override
    public final void a() {
        // Puts the activity's stored token and profile back as current.
        AccessToken.a(activity.accessToken);
        Profile.a(activity.profile);
    }

    @Override
    public final void onError(FacebookException error) {
        activity.showLoginError();
    }

}
