package io.melmetix.dsfm.network;

import a.b_2;

import io.melmetix.dsfm.models.SessionManager;

import okhttp3.Request;

/**
 * Logs the user out of the app and returns no request to retry.
 */
final class LogoutInterceptor implements b_2 {

    private static final LogoutInterceptor INSTANCE = new LogoutInterceptor();

    private LogoutInterceptor() {

    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Returning null tells the HTTP client not to retry, so the failing response goes back to the
     * caller after logout.
     */
    @Override
    public Request a() {
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.logout();
        return null;
    }

}
