// Stand-in for the Android support library's MultiDexApplication (multidex, not served as a jar). Under Robolectric
// every class comes from one class path, so there is no secondary dex to install.
package android.support.multidex;

import android.app.Application;

/**
 * The application base class.
 */
public class MultiDexApplication extends Application {
}
