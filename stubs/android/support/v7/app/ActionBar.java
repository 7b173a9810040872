// Stand-in for the Android support library's ActionBar (appcompat-v7, not served as a jar): only the members the
// app calls, done by the framework's action bar.
package android.support.v7.app;

/**
 * An activity's action bar.
 */
public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void hide() {
        bar.hide();
    }

    public void show() {
        bar.show();
    }
}
