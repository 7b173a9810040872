// Stand-in for the Android support library's AppCompatActivity (appcompat-v7, not served as a jar), under the name
// this app calls it by: only the members the app calls.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * An activity whose action bar may be a toolbar from its layout.
 */
public class s extends Activity {
    private a_2 actionBar;

    /** The action bar, or null if the activity has none (getSupportActionBar). */
    public a_2 d() {
        final ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (actionBar == null || actionBar.bar != bar) {
            actionBar = new a_2(bar);
        }
        return actionBar;
    }

    /**
     * Makes a toolbar the action bar (setSupportActionBar): it shows the title and, when enabled, the up arrow,
     * whose taps reach onOptionsItemSelected as android.R.id.home.
     */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
