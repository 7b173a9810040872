// Stand-in for the Facebook SDK's GraphResponse (not served as a jar): only the members this app calls.
package com.facebook;

public final class GraphResponse {
    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    /** Null on success. */
    public FacebookRequestError getError() {
        return error;
    }
}
