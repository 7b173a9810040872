/*
 * Turns activity lifecycle callbacks into app-wide events sent through LocalBroadcastManager, and
 * forwards resume and pause to the Adjust SDK. Two counters track how many activities exist and
 * how many are visible. The first creation broadcasts the application start, and the visible count
 * falling to zero broadcasts going to background. The visible count rising again from zero
 * broadcasts a resume, and the created count falling to zero broadcasts the finish. The wasStarted
 * flag keeps the first start after launch, or after a finish, from being reported as a resume.
 */
package io.melmetix.dsfm.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustInstance;

import io.melmetix.dsfm.events.AppEventReceiver;

/**
 *
 * Tracks application lifecycle.
 *
 */
final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    final DsfmApp app;
    /**
     * Counts activities between onStart and onStop; as long as the next activity starts before the
     * previous one stops, switching screens never lets it touch zero.
     */
    private int startedActivities = 0;
    private int createdActivities = 0;
    /**
     * Set by any start and cleared only when the last activity is destroyed.
     */
    private boolean wasStarted;

    ActivityLifecycleTracker(DsfmApp app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (createdActivities == 0) {
                final Intent broadcastIntent =
                        new Intent(AppEventReceiver.ACTION_APPLICATION_STARTED);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);
        }
        createdActivities++;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Example: at launch A starts with the flag false, so nothing is sent; after Home stops A
        // the count is 0, and returning to A sends the resume.
        if (startedActivities == 0 && wasStarted) {
            final Intent broadcastIntent =
                    new Intent(AppEventReceiver.ACTION_RESUMED_FROM_BACKGROUND);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);
        }
        startedActivities++;
        wasStarted = true;
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        // Forward the resume to the Adjust SDK
        AdjustInstance adjustInstance = Adjust.getDefaultInstance();
        // Only sends when the SDK already has an activity handler; the message carries a fixed
        // code in arg1 and is posted to that handler's session handler.
        if (adjustInstance.checkActivityHandler()) {
            ActivityHandler activityHandler = adjustInstance.activityHandler;
            Message message = Message.obtain();
            message.arg1 = 72632;
            activityHandler.sessionHandler.sendMessage(message);
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        // Forward the pause to the Adjust SDK
        AdjustInstance adjustInstance = Adjust.getDefaultInstance();
        if (adjustInstance.checkActivityHandler()) {
            ActivityHandler activityHandler = adjustInstance.activityHandler;
            Message message = Message.obtain();
            message.arg1 = 72633;
            activityHandler.sessionHandler.sendMessage(message);
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        // Decremented before the check, so the stop of the last visible activity is the one that
        // sends the background event.
        startedActivities--;
        if (startedActivities == 0) {
                    final Intent broadcastIntent =
                            new Intent(AppEventReceiver.ACTION_SENT_TO_BACKGROUND);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);
            }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        createdActivities--;
        if (createdActivities == 0) {
                    final Intent broadcastIntent =
                            new Intent(AppEventReceiver.ACTION_FINISHED);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);
                    // Cleared so a later relaunch in the same process has its first start treated
                    // as a fresh start, not as a resume.
                    wasStarted = false;
        }
    }
}
