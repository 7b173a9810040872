// Stand-in for the Android support library's TabLayout.OnTabSelectedListener (design, not served as a jar), under
// the name this app calls it by: only the members the app calls.
package android.support.design.widget;

/**
 * Told when a tab is selected.
 */
public interface bp {
    /** A tab was selected (onTabSelected). */
    void a(bu tab);
}
