/*
 * When the Instance ID token is refreshed, starts RegistrationIntentService with the register
 * action so the new token is fetched and registered.
 */
package io.melmetix.dsfm.services.gcm;

import android.content.Intent;

public class InstanceIDListenerService extends com.google.android.gms.iid.InstanceIDListenerService {

    @Override
    public final void onTokenRefresh() {
        // Fetch updated Instance ID token.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        intent.setAction(RegistrationIntentService.ACTION_REGISTER);
        startService(intent);
    }
}
