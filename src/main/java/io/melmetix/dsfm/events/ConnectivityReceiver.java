/*
 * Watches network connectivity broadcasts and reports to a ConnectivityListener only the first
 * state seen and later changes, keeping the last reported state between calls.
 */
package io.melmetix.dsfm.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Notifies the listener on the first event and whenever connectivity changes.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    private boolean lastConnected = false;
    private boolean firstEvent = true;
    private final ConnectivityListener listener;

    public ConnectivityReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action is handled as a connectivity change as well.
        if (action == null || action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Read once, as the network can go between two calls.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Connected only when an active network exists and reports itself both available and
            // connected.
            boolean isConnected = networkInfo != null
                    && networkInfo.isAvailable()
                    && networkInfo.isConnected();
            // Example: states false, false, true notify false, skip the second, then notify true.
            boolean shouldNotify = lastConnected != isConnected || firstEvent;
            firstEvent = false;
            lastConnected = isConnected;
            if (shouldNotify) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    }
}
