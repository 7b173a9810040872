/*
 * Success callback for backend token registration: it ignores the response and stores the
 * registered token through saveDeviceToken as the new cached value.
 */
package io.melmetix.dsfm.services.gcm;

import rx.functions.Action1;

final class RegistrationTokenAction implements Action1 {
    private final RegistrationIntentService service;
    private final String token;

    RegistrationTokenAction(RegistrationIntentService service, String token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public final void call(Object result) {
        service.saveDeviceToken(token);
    }
}
