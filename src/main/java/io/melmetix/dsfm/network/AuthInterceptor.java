/*
 * Adds HTTP Basic authorization to each outgoing API request while SessionManager reports a
 * logged-in session, and otherwise passes requests through unchanged. One shared instance sits in
 * the main API client's OkHttp chain.
 */
package io.melmetix.dsfm.network;

import android.util.Base64;

import io.melmetix.dsfm.models.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class AuthInterceptor implements Interceptor {

    private static final AuthInterceptor INSTANCE = new AuthInterceptor();

    private AuthInterceptor() {

    }

    public static Interceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request getRequest = chain.request();
        Response response;
        SessionManager sessionManager = SessionManager.getInstance();
        if (!sessionManager.isAuthenticated()) {
            response = chain.proceed(getRequest);
        } else {
            // Sends the auth token as the Basic user name with an empty password: "token:" is
            // Base64-encoded, and NO_WRAP keeps a trailing newline out of the header value.
            final String basic =
                    "Basic " + Base64.encodeToString((sessionManager.getAuthToken() + ":").getBytes(), Base64.NO_WRAP);
            Request.Builder authenticatedRequest = getRequest.newBuilder();
            authenticatedRequest.header("Authorization", basic);
            response = chain.proceed(authenticatedRequest.build());
        }
        return response;
    }

}
