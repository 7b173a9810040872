/*
 * Starts the application: it sets the shared static context, then crash reporting, the tracking
 * helper, the Adjust SDK, Realm and the Facebook SDK. It registers an ActivityLifecycleTracker
 * whose broadcasts reach an AppEventReceiver, and that receiver has this application as its
 * listener. This turns warm starts, backgrounding and the final close into ZTrack session starts
 * and ends. It also gives static access to the context and to a printable version string, and both
 * need onCreate to have run first.
 */
package io.melmetix.dsfm.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustInstance;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.melmetix.dsfm.events.AppEventListener;
import io.melmetix.dsfm.events.AppEventReceiver;
import io.melmetix.dsfm.services.ZTrack;
import io.melmetix.dsfm.util.SchemaMigration;

public class DsfmApp extends MultiDexApplication implements AppEventListener{

    private static final String TAG = DsfmApp.class.getSimpleName();
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }



    /**
     * Returns null when the package manager cannot find this package; appContext must already be
     * set, or the call fails on null.
     */
    private static PackageInfo getPackageInfo()
    {
        PackageInfo packageInfo = null;
        try {
            packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }

        return packageInfo;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Example: versionName "1.2" with versionCode 12 gives "1.2 (12)"; with no package info a
        // fixed fallback string is returned instead.
        return info == null ? "6" : info.versionName + " (" + info.versionCode + ")";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything below calls getAppContext or getPackageInfo, which read
        // this static field.
        appContext = getApplicationContext();
        Fabric.with(this, new Crashlytics());
        // Placed right after crash reporting is set up, so the load-start mark comes before the
        // rest of the startup work below.
        ZTrack.markLoadStart(this);
        String prodEnv = "production";
        String prodToken = "YOUR_ADJUST_APP_TOKEN";

        final AdjustConfig config = new AdjustConfig(this, prodToken, prodEnv);

        // Initialize the Adjust SDK once with this config
        AdjustInstance adjustInstance = Adjust.getDefaultInstance();
        // A set activity handler means an earlier call already installed one, so the config is not
        // applied twice.
        if (adjustInstance.activityHandler != null) {
            AdjustFactory.getLogger().error("Adjust already initialized");
        } else {
            // Referrer data already held by the default instance is copied onto the config before
            // the handler is built from it.
            config.referrer = adjustInstance.referrer;
            config.referrerClickTime = adjustInstance.referrerClickTime;
            adjustInstance.activityHandler = ActivityHandler.getInstance(config);
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

        // The receiver turns the tracker's local broadcasts into calls to onWarmStart,
        // onBackground and onColdClose on this object.
        LocalBroadcastManager.getInstance(this).registerReceiver(new AppEventReceiver(this),
                AppEventReceiver.createIntentFilter());

        // Sets the configuration that later Realm.getDefaultInstance calls use, with
        // SchemaMigration as its migration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded()
                .migration(new SchemaMigration())
                .build());

        FacebookSdk.sdkInitialize(this);
    }

    @Override
    public final void onWarmStart() {
        // Only reached on a return from background, because the tracker sends no resume for the
        // first start after launch.
        ZTrack.startSession(this, "warm_start");
    }

    @Override
    public final void onBackground() {
        // Runs each time the last visible activity stops, closing the session that a launch or
        // warm start began.
        ZTrack.endSession(this, "background");
    }

    @Override
    public final void onColdClose() {
        // Sent when the last activity is destroyed, which can follow a background event that
        // already ended a session.
        ZTrack.endSession(this, "cold_close");
    }

}
