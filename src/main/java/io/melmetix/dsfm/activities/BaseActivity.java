/*
 * Shared base for the app's activities. onCreate sets the recents-screen label, icon and color on
 * Lollipop and later, creates the subscription tracker and registers a local logout receiver.
 * onStart and onStop register and unregister a system connectivity receiver that calls back
 * onConnectivityChanged. The connectivity receiver lives from onStart to onStop, and the logout
 * receiver and tracker from onCreate to onDestroy. Subclasses get back-stack popping and
 * null-checked action-bar helpers.
 */
package io.melmetix.dsfm.activities;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.events.ConnectivityListener;
import io.melmetix.dsfm.events.ConnectivityReceiver;
import io.melmetix.dsfm.models.SessionManager;

import rx.subscriptions.CompositeSubscription;

/**
 * Base activity that receives notifications about network connectivity changes and user logouts.
 */
public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity implements ConnectivityListener {

    /**
     * Null outside the onStart to onStop span; a new receiver is made on each start and the field
     * is reset after unregistering, so onStop unregisters only when one is registered.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Created in onCreate, so it is null until super.onCreate has run; clear() in onDestroy
     * unsubscribes what it holds.
     */
    protected CompositeSubscription tracker;

    /**
     * One instance per activity, registered with the local broadcast manager, so only in-process
     * ACTION_USER_LOGGED_OUT broadcasts reach it.
     */
    private final BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Modify the recents bar information (icon and color) to match the application.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

            // TaskDescription and setTaskDescription exist only from API 21, which is why this
            // block sits behind the version check.
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(
                    getString(R.string.app_name),
                    icon,
                    getResources().getColor(R.color.dsfm_status_bar_color));

            setTaskDescription(taskDescription);
        }

        tracker = new CompositeSubscription();

        // Register the logout receiver.
        IntentFilter intentFilter = new IntentFilter(SessionManager.ACTION_USER_LOGGED_OUT);
        // Registered here and unregistered in onDestroy, so a logout also reaches activities that
        // are stopped but not yet destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Register to receive network connectivity intents.
        connectivityReceiver = new ConnectivityReceiver(this);
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering may deliver the current
        // network state right away.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Unregister the connectivity receiver.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            // Resetting the field lets the next onStart register a fresh receiver and keeps a
            // repeat onStop from unregistering twice.
            connectivityReceiver = null;
        }

        // Hockeyapp
        net.hockeyapp.android.UpdateManager.unregister();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribe from all tracker subscriptions.
        tracker.clear();

        // Unregister the logout receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If this activity has no back stack tasks, or the popBackStack call is not immediate,
        // then call super.
        if (!getFragmentManager().popBackStackImmediate()) {
            // popBackStackImmediate returns false when the fragment back stack is empty, and only
            // then does the default back handling run.
            super.onBackPressed();
        }
    }

    public void setActionBarTitle(CharSequence title) {
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar returns null when no action bar or toolbar is set, in which case the
        // title is not applied.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public final void enableHomeAsUp() {
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // The instanceof check keeps NoConnectionActivity from launching itself on a drop; any
        // other activity that sees a disconnect starts it.
        if (!isConnected && !(this instanceof NoConnectionActivity)) {
            startActivity(new Intent(this, NoConnectionActivity.class));
        }
    }
}
