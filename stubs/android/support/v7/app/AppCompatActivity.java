// Stand-in for the Android support library's AppCompatActivity (appcompat-v7, not served as a jar): only the members
// the app calls.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * An activity whose action bar may be a toolbar from its layout.
 */
public class AppCompatActivity extends Activity {
    private ActionBar actionBar;

    /** The action bar, or null if the activity has none. */
    public ActionBar getSupportActionBar() {
        final android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (actionBar == null || actionBar.bar != bar) {
            actionBar = new ActionBar(bar);
        }
        return actionBar;
    }

    /**
     * Makes a toolbar the action bar: it shows the title and, when enabled, the up arrow, whose taps reach
     * onOptionsItemSelected as android.R.id.home.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
