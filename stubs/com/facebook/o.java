// Stand-in for the Facebook SDK's FacebookCallback (not served as a jar): only the members this app
// calls, with onError's real signature.
package com.facebook;

/**
 * Receives the outcome of a sign-in.
 */
public interface o {

    /** onSuccess; the result is a {@link com.facebook.login.ae}. */
    void a(Object result);

    /** onCancel. */
    void a();

    void onError(FacebookException error);
}
