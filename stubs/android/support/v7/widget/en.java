// Stand-in for the Android support library's RecyclerView scroll listener (recyclerview-v7, not served as a jar),
// under the name this app calls it by: only the members the app calls.
package android.support.v7.widget;

/**
 * Told by a RecyclerView of each scroll, and after a layout that changed which items are in view.
 */
public abstract class en {
    /** The list scrolled by dx, dy (onScrolled). */
    public void a(RecyclerView recyclerView, int dx, int dy) {
    }
}
