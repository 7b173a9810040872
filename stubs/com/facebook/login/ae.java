// Stand-in for the Facebook SDK's LoginResult (not served as a jar): only the members this app calls.
package com.facebook.login;

import com.facebook.AccessToken;

public final class ae {
    private final AccessToken accessToken;

    public ae(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** getAccessToken. */
    public AccessToken a() {
        return accessToken;
    }
}
