// Stand-in for Crashlytics (not served as a jar): only the members this app calls. Crashes are not
// reported anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
