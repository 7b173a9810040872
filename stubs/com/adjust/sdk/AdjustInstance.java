// Stand-in for the Adjust SDK's AdjustInstance (not served as a jar): only the members this app calls.
package com.adjust.sdk;

public final class AdjustInstance {
    /** The install referrer, once one has been received (none is, here). */
    public String referrer;
    /** When the referrer was clicked. */
    public long referrerClickTime;
    /** The activity handler, once the SDK is started. */
    public ActivityHandler activityHandler;

    /** Whether the SDK has been started; logs an error if not. */
    public boolean checkActivityHandler() {
        if (activityHandler == null) {
            AdjustFactory.getLogger().error("Please initialize Adjust by calling 'onCreate' before");
            return false;
        }
        return true;
    }
}
