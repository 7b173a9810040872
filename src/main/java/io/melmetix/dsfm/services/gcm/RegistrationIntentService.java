/*
 * Registers or removes this device's push token, acting on the intent's action on the
 * IntentService worker thread. The last token the backend accepted is cached in private
 * preferences. Registering calls the backend only when the current token differs from that cache,
 * and the cache is updated only after the call succeeds. Unregistering deletes the token and
 * clears the cache.
 */
package io.melmetix.dsfm.services.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.google.android.gms.iid.InstanceID;

import com.zynga.dsfm.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.network.DsfmApiClient;
import io.melmetix.dsfm.notifications.NoopAction;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {
    /**
     * The action strings are prefixed with the full class name, so callers must use these
     * constants.
     */
    public static final String ACTION_REGISTER =  RegistrationIntentService.class.getName() + ".ACTION_REGISTER";
    public static final String ACTION_UNREGISTER =  RegistrationIntentService.class.getName() + ".ACTION_UNREGISTER";

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    private SharedPreferences prefs;
    private String deviceToken;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("com.zynga.dsfm.GCM", MODE_PRIVATE);
        // Loaded in onCreate, which runs before any onHandleIntent, so the comparison below sees
        // the cached token.
        deviceToken = prefs.getString("com.zynga.dsfm.GCM.DeviceToken", null);
    }

    final void saveDeviceToken(String token) {
        deviceToken = token;

        SharedPreferences.Editor editor = prefs.edit();
        // A null or empty token removes the stored key instead of saving an empty value; apply
        // writes to disk in the background.
        if (TextUtils.isEmpty(token)) {
            editor.remove("com.zynga.dsfm.GCM.DeviceToken");
        } else {
            editor.putString("com.zynga.dsfm.GCM.DeviceToken", token);
        }
        editor.apply();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_REGISTER.equals(action) || ACTION_UNREGISTER.equals(action)) {
            if (ACTION_REGISTER.equals(action)) {
                InstanceID instanceID = InstanceID.getInstance(this);
                try {
                    String token = instanceID.getToken(getString(R.string.gcm_sender_id),
                            "GCM");
                    // An unchanged token is not registered again; if the call fails, nothing is
                    // saved, so the next register retries.
                    if (!token.equals(deviceToken)) {
                        long userId = SessionManager.getInstance().getUserId();
                        Observable<?> registerToken = DsfmApiClient.getApiInterface()
                                .registerDeviceToken(userId, token, "android");
                        registerToken.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RegistrationTokenAction(this, token), NoopAction.getInstance());
                    }
                } catch (IOException ignore) {
                }
            } else if (ACTION_UNREGISTER.equals(action)) {
                InstanceID instanceID = InstanceID.getInstance(this);
                try {
                    instanceID.deleteToken(getString(R.string.gcm_sender_id),
                            "GCM");
                } catch (IOException ignore) {
                }

                // The cache is cleared even when deleteToken threw, so the next register calls the
                // backend again.
                saveDeviceToken(null);
            }
        }
    }
}
