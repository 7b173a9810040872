// Stand-in for the Adjust SDK's AdjustConfig (not served as a jar): only the members this app calls.
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    /** The install referrer handed on from the Adjust instance. */
    public String referrer;
    /** When the referrer was clicked. */
    public long referrerClickTime;

    /**
     * No token or environment check here, unlike the SDK.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }
}
