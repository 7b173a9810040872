/*
 * Keeps the signed-in session as a lazily created, process-wide singleton. The auth token and user
 * id are read from encrypted preferences when it is built, held in fields, and written back
 * through the private setters. A session counts as authenticated only when a token is stored and
 * the default Realm holds a User row with the stored id. Login parses the server reply, stores the
 * user, saves id and token, then runs the setup that starts push registration and tracking and
 * broadcasts a logged-in event; logout wipes that state and broadcasts a logged-out event.
 */
package io.melmetix.dsfm.models;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import io.realm.exceptions.RealmException;
import io.realm.Realm;
import io.melmetix.dsfm.application.DsfmApp;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.network.DsfmApiClient;
import io.melmetix.dsfm.network.gson.GsonProvider;
import io.melmetix.dsfm.services.ZTrack;
import io.melmetix.dsfm.services.gcm.RegistrationIntentService;
import io.melmetix.dsfm.util.SecurePreferences;
import io.melmetix.dsfm.util.SecurePreferencesEditor;

public class SessionManager {
    private static final String TAG = SessionManager.class.getSimpleName();
    public static final String ACTION_USER_LOGGED_IN = TAG + ".USER_LOGGED_IN";
    public static final String ACTION_USER_LOGGED_OUT = TAG + ".USER_LOGGED_OUT";

    private static final long DEFAULT_USER_ID = -1;
    private static final String PREFS_FILE = "com.zynga.dsfm.Session";
    private static final String PREFS_FILE_KEY =
            "PREFS_ENCRYPTION_KEY_PLACEHOLDER";
    private static final String PREFS_AUTH_TOKEN = PREFS_FILE + ".AuthToken";
    private static final String PREFS_USER_ID = PREFS_FILE + ".UserID";

    private static SessionManager sSharedInstance;

    private final SecurePreferences mSessionPreferences;
    private final Context mContext;
    private final Gson mGson = GsonProvider.createGson();

    @Nullable private String mAuthToken = null;
    private long mUserId = DEFAULT_USER_ID;

    /**
     * When stored credentials still match a Realm user, setup runs here, so a relaunch with a
     * valid session broadcasts logged-in without any login call.
     */
    private SessionManager(Context context) {
        mContext = context;
        mSessionPreferences = SecurePreferences.create(context, PREFS_FILE, PREFS_FILE_KEY);
        mAuthToken = mSessionPreferences.getString(PREFS_AUTH_TOKEN, null);
        mUserId = mSessionPreferences.getLong(PREFS_USER_ID, DEFAULT_USER_ID);
        if (isAuthenticated()) {
            doPostAuthenticationSetup();
        }
    }

    @NonNull
    public static synchronized SessionManager getInstance() {
        // The method is synchronized, so concurrent first calls still build exactly one instance.
        if (sSharedInstance == null) {
            sSharedInstance = new SessionManager(DsfmApp.getAppContext());
        }
        return sSharedInstance;
    }

    private void resetSession() {
        // clear() drops every key in the session file, token and id alike, before the fields are
        // reset to their empty values.
        mSessionPreferences.edit()
                .clear()
                .apply();
        mAuthToken = null;
        mUserId = DEFAULT_USER_ID;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    private void setAuthToken(@Nullable final String authToken) {
        mAuthToken = authToken;
        final SecurePreferencesEditor editor = mSessionPreferences.edit();
        // An empty or null token removes the key rather than storing it, so the next launch reads
        // the default null and isAuthenticated() returns false.
        if (TextUtils.isEmpty(authToken)) {
            editor.remove(PREFS_AUTH_TOKEN);
        } else {
            editor.putString(PREFS_AUTH_TOKEN, authToken);
        }
        editor.apply();
    }

    public long getUserId() {
        return mUserId;
    }

    private void setUserId(long userId) {
        mUserId = userId;
        final SecurePreferencesEditor editor = mSessionPreferences.edit();
        // DEFAULT_USER_ID (-1) marks no user; storing it removes the key, so getLong falls back to
        // -1 on the next read.
        if (userId == DEFAULT_USER_ID) {
            editor.remove(PREFS_USER_ID);
        } else {
            editor.putLong(PREFS_USER_ID, userId);
        }
        editor.apply();
    }

    public User getUser() {
        // Returns null when no row has mUserId, for example while the id is still -1 after logout.
        Realm realm = Realm.getDefaultInstance();
        final User user = realm.where(User.class)
                .equalTo("id", mUserId)
                .findFirst();
        realm.close();
        return user;
    }

    /**
     * Shared by the constructor and login, so both paths produce the same side effects.
     */
    private void doPostAuthenticationSetup() {

        // Start the registration with Google Cloud Messaging service.
        Intent googleCloudMessagingService = new Intent(mContext, RegistrationIntentService.class);
        googleCloudMessagingService.setAction(RegistrationIntentService.ACTION_REGISTER);
        mContext.startService(googleCloudMessagingService);

        ZTrack.setAccessToken(mContext, AccessToken.getCurrentAccessToken());
        ZTrack.startSession(mContext, "warm_start");

        // If this is the first launch, also log an install event in Z Track.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (!sharedPrefs.getBoolean("com.zynga.dsfm.FirstLaunchCompleted", false)) {
            ZTrack.logInstall(mContext);
            sharedPrefs.edit()
                    .putBoolean("com.zynga.dsfm.FirstLaunchCompleted", true)
                    .apply();
        }
        // Broadcast last, after service start and tracking have been set up.
        postNotification(ACTION_USER_LOGGED_IN);
    }

    public boolean isAuthenticated() {
        final User user = getUser();
        // Both checks are needed: a stored token with an emptied Realm (say after deleteAll) gives
        // false, as does a user row with no token.
        return user != null && !TextUtils.isEmpty(getAuthToken());
    }

    public Observable<User> loginWithCredentials(AccessToken token, @NonNull String name) {
        return DsfmApiClient.getApiInterface()
                .authenticateUser(token.getUserId(), token.getToken(), name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(json -> {
                    final User.AuthToken authToken;
                    final User user;
                    try {
                        final JsonObject tokenJson = json.getAsJsonObject("token");
                        authToken = mGson.fromJson(tokenJson, User.AuthToken.class);
                        final JsonObject userJson = json.getAsJsonObject("user");
                        user = mGson.fromJson(userJson, User.class);
                    } catch (JsonParseException e) {
                        // A parse failure is delivered to the subscriber as an error instead of
                        // being thrown out of the lambda.
                        return Observable.error(e);
                    }
                    // The user row is written before the id and token are saved, so that once both
                    // are stored isAuthenticated() can find the row.
                    final User realmUser = User.createOrUpdate(user);
                    setUserId(user.getId());
                    setAuthToken(authToken.getTokenString());
                    doPostAuthenticationSetup();
                    return Observable.just(realmUser);
                });
    }

    public void logout() {
        // Clears in-memory and stored credentials first, then the word-list and drawing
        // preferences, all Realm data and both image caches.
        resetSession();
        mContext.getSharedPreferences("com.zynga.dsfm.WordList", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
        mContext.getSharedPreferences("com.zynga.dsfm.Drawings", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
        // try-with-resources closes the Realm; a RealmException from deleteAll is swallowed so
        // logout still unregisters, ends tracking and broadcasts.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> transactionRealm.deleteAll());
        } catch (RealmException e) {
            // suppress exception
        }
        Drawing.PreviewImageLoader.getInstance().clearCaches();
        User.ProfileImageLoader.getInstance().clearCaches();

        Intent googleCloudMessagingService = new Intent(mContext, RegistrationIntentService.class);
        googleCloudMessagingService.setAction(RegistrationIntentService.ACTION_UNREGISTER);
        mContext.startService(googleCloudMessagingService);
        ZTrack.endSession(mContext, "background");
        ZTrack.setAccessToken(mContext, null);

        postNotification(ACTION_USER_LOGGED_OUT);
    }

    /**
     * LocalBroadcastManager keeps these events inside the app process; receivers must register for
     * the matching action strings.
     */
    private void postNotification(String action) {
        Intent intent = new Intent(action);
        android.support.v4.content.LocalBroadcastManager.getInstance(mContext.getApplicationContext())
                .sendBroadcast(intent);
    }

}
