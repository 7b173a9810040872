// Stand-in for the Facebook SDK's LoginManager (not served as a jar), with its real names. Facebook
// can't be reached here: the run names the user in system properties fb.user.id and fb.user.name,
// and fb.login.result (success, cancel or error; default success) chooses the outcome.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

/**
 * Signs in without a network: on success the new token and profile become current before the
 * callback hears of it, as in the SDK. The registered callback runs later on the main thread.
 */
public final class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // callbackManager is ignored here.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // A null callback throws here, on the main thread; the SDK skips it.
        final FacebookCallback<LoginResult> callback = this.callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            String result = System.getProperty("fb.login.result", "success");
            if (result.equals("cancel")) {
                callback.onCancel();
            } else if (result.equals("error")) {
                callback.onError(new FacebookException("Login failed"));
            } else {
                String userId = System.getProperty("fb.user.id", "100001");
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId);
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(userId, System.getProperty("fb.user.name", "Test Player")));
                callback.onSuccess(new LoginResult(token));
            }
        });
    }
}
