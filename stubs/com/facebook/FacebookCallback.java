// Stand-in for the Facebook SDK's FacebookCallback (not served as a jar).
package com.facebook;

/**
 * Receives the outcome of a sign-in.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
