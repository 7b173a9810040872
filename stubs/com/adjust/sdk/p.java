// Stand-in for the Adjust SDK's AdjustInstance (not served as a jar): only the members this app calls.
package com.adjust.sdk;

public final class p {
    /** The install referrer, once one has been received (none is, here). */
    public String a;
    /** When the referrer was clicked. */
    public long b;
    /** The activity handler, once the SDK is started. */
    public a_2 c;

    /** checkActivityHandler: whether the SDK has been started; logs an error if not. */
    public boolean a() {
        if (c == null) {
            o.a().e("Please initialize Adjust by calling 'onCreate' before");
            return false;
        }
        return true;
    }
}
