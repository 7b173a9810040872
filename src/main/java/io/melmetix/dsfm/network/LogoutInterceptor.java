/*
 * Ends the user's session when the main API client's OkHttp authenticator reports that a request
 * was rejected as unauthenticated.
 */
package io.melmetix.dsfm.network;

import okhttp3.Authenticator;

import io.melmetix.dsfm.models.SessionManager;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Logs the user out of the app and returns no request to retry.
 */
final class LogoutInterceptor implements Authenticator {

    private static final LogoutInterceptor INSTANCE = new LogoutInterceptor();

    private LogoutInterceptor() {

    }

    public static Authenticator getInstance() {
        return INSTANCE;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.logout();
        // Returning null tells OkHttp not to retry, so the 401 response goes back to the caller.
        return null;
    }

}
