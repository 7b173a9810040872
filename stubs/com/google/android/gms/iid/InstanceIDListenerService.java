// Stand-in for Google Play services' InstanceIDListenerService (not served as a jar): only the
// members this app calls. A token refresh is simulated by starting the service with action
// com.google.android.gms.iid.InstanceID: the old tokens are dropped and onTokenRefresh runs.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.gms.iid.InstanceID".equals(intent.getAction())) {
            InstanceID.getInstance(this).deleteAllTokens();
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }
}
