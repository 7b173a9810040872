// Stand-in for the Android support library's MultiDexApplication (multidex, not served as a jar), under the name
// this app calls it by. Under Robolectric every class comes from one class path, so there is no secondary dex to install.
package android.support.b;

import android.app.Application;

/**
 * The application base class.
 */
public class c_2 extends Application {
}
