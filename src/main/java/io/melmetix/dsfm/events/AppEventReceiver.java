/*
 * Dispatches the app lifecycle broadcasts sent by the activity tracker to an AppEventListener.
 * Each action name uses the class's full name as a prefix, which keeps it distinct from other
 * broadcasts. createIntentFilter returns a filter that matches all of them for registration.
 */
package io.melmetix.dsfm.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * BroadcastReceiver to listen for events relating to the Application lifecycle
 */
public class AppEventReceiver extends BroadcastReceiver {

    private static final String TAG = AppEventReceiver.class.getName();
    public static final String ACTION_APPLICATION_STARTED = TAG + ".APPLICATION_STARTED";
    public static final String ACTION_RESUMED_FROM_BACKGROUND = TAG +".APPLICATION_RESUMED_FROM_BACKGROUND";
    public static final String ACTION_SENT_TO_BACKGROUND = TAG +".APPLICATION_SENT_TO_BACKGROUND";
    public static final String ACTION_FINISHED = TAG +".APPLICATION_FINISHED";

    private AppEventListener listener;

    public AppEventReceiver(AppEventListener listener) {
        this.listener = listener;
    }

    /**
     * Lists all four actions, so a receiver registered with it also gets the start broadcast,
     * which onReceive then ignores.
     */
    public static IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_APPLICATION_STARTED);
        intentFilter.addAction(ACTION_SENT_TO_BACKGROUND);
        intentFilter.addAction(ACTION_RESUMED_FROM_BACKGROUND);
        intentFilter.addAction(ACTION_FINISHED);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions are compared by string value; any action not matched below is ignored.
        if (action.equals(ACTION_APPLICATION_STARTED)) {
            // no action on application start
        } else if (action.equals(ACTION_RESUMED_FROM_BACKGROUND)){
            listener.onWarmStart();
        } else if (action.equals(ACTION_SENT_TO_BACKGROUND)){
            listener.onBackground();
        } else if (action.equals(ACTION_FINISHED)){
            listener.onColdClose();
        }
    }
}
