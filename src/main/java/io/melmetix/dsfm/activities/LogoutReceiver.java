/*
 * Receiver that opens LoginActivity on ACTION_USER_LOGGED_OUT and finishes the held BaseActivity
 * together with the activities below it that share its affinity.
 */
package io.melmetix.dsfm.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.melmetix.dsfm.models.SessionManager;

final class LogoutReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    LogoutReceiver(BaseActivity target) {
        super();
        this.activity = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(SessionManager.ACTION_USER_LOGGED_OUT)) {
                // The user is now logged out, leave all activities and send the user to the login activity.
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the stack and clears
                // what sits above it, rather than stacking a new instance.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(loginIntent);
                // finishAffinity closes this activity and the activities below it in the task with
                // the same affinity, so back cannot return to logged-in screens.
                activity.finishAffinity();
            }
        }
    }
}
