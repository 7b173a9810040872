package io.melmetix.dsfm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.zynga.dsfm.R;

import io.melmetix.dsfm.models.SessionManager;

/**
 * The launcher, and the screen every logout returns to. A user who is already logged in goes
 * straight on to MainActivity. The first button signs in with Facebook and logs in with that
 * user; the second, shown while a Facebook session is kept from before (e.g. after a logout from
 * the app), logs in again as that user without a new sign-in.
 */
public class LoginActivity extends BaseActivity {

    private CallbackManager callbackManager;

    /**
     * The Facebook token and profile that were current before a sign-in started; a cancelled
     * sign-in puts them back (FacebookLoginCallback).
     */
    AccessToken accessToken;
    Profile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SessionManager.getInstance().isAuthenticated()) {
            showMainActivity();
            // On this path callbackManager stays null and no layout is set; the activity finishes
            // at once.
            return;
        }

        setContentView(R.layout.activity_login);

        callbackManager = CallbackManager.Factory.create();
        // The callback is registered on the shared LoginManager; its results arrive through
        // callbackManager in onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        findViewById(R.id.loginActivity_firstLoginButton).setOnClickListener(LoginFirstClickListener.create(this));
        findViewById(R.id.loginActivity_secondLoginButton).setOnClickListener(LoginSecondClickListener.create(this));
        updateSecondLoginButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the Facebook sign-in result to FacebookLoginCallback, after super has seen the
        // request.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the second button, with the user's name, only while a Facebook token and profile are
     * current.
     */
    private void updateSecondLoginButton() {
        Button secondButton = (Button) findViewById(R.id.loginActivity_secondLoginButton);
        Profile current = Profile.getCurrentProfile();
        if (AccessToken.getCurrentAccessToken() != null && current != null) {
            secondButton.setText(getString(R.string.login_continue_as, current.getName()));
            secondButton.setVisibility(View.VISIBLE);
        } else {
            secondButton.setVisibility(View.GONE);
        }
    }

    /**
     * Signs in with Facebook; the result comes to FacebookLoginCallback.
     */
    void onFirstLoginButtonClick() {
        accessToken = AccessToken.getCurrentAccessToken();
        profile = Profile.getCurrentProfile();
        LoginManager.getInstance().logInWithReadPermissions(this, new LoginPermissionList(this));
    }

    /**
     * Logs in with the Facebook session kept from before.
     */
    void onSecondLoginButtonClick() {
        // Relies on a current profile. The button is shown only when there was one at the last
        // updateSecondLoginButton.
        tracker.add(SessionManager.getInstance()
                .loginWithCredentials(AccessToken.getCurrentAccessToken(), Profile.getCurrentProfile().getName())
                .subscribe(new LoginSecondAction(this), error -> showLoginError()));
    }

    /**
     * Asks Facebook for the signed-in user's name, then logs in with the token and that name.
     */
    void fetchProfile(final AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, (me, response) -> {
            // An error or an empty result fails the login, and no name is filled in.
            if (response.getError() != null || me == null) {
                showLoginError();
                return;
            }
            tracker.add(SessionManager.getInstance()
                    .loginWithCredentials(token, me.optString("name"))
                    .subscribe(new LoginFirstAction(this), error -> showLoginError()));
        });
        Bundle parameters = new Bundle();
        // Only id and name are asked for; the login uses only the name.
        parameters.putString("fields", "id,name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    void showLoginError() {
        // Refreshed first, because the failed attempt may have changed the current token or
        // profile.
        updateSecondLoginButton();
        new MaterialDialog.Builder(this)
                .title(R.string.oops)
                .content(R.string.login_error)
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Logged in after a new Facebook sign-in.
     */
    void onFirstLogin() {
        showMainActivity();
    }

    /**
     * Logged in again with the kept Facebook session.
     */
    void onSecondLogin() {
        showMainActivity();
    }

    private void showMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so back from MainActivity does not return here.
        finish();
    }
}
