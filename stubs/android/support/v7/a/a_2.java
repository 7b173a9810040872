// Stand-in for the Android support library's ActionBar (appcompat-v7, not served as a jar), under the name this
// app calls it by: only the members the app calls, done by the framework's action bar.
package android.support.v7.a;

import android.app.ActionBar;

/**
 * An activity's action bar.
 */
public class a_2 {
    final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the title (setTitle). */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Shows or hides the up arrow (setDisplayHomeAsUpEnabled). */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Stops showing the title, for layouts that show it themselves (setDisplayShowTitleEnabled(false)). */
    public void a() {
        bar.setDisplayShowTitleEnabled(false);
    }

    /** Hides the action bar (hide). */
    public void c() {
        bar.hide();
    }

    /** Shows the action bar (show). */
    public void f() {
        bar.show();
    }
}
