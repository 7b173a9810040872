// Stand-in for the Android support library's GridLayoutManager (recyclerview-v7, not served as a jar): only the
// members this app calls.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays the items out in lines of spanCount spans, top to bottom; each item takes the spans its lookup gives.
 */
public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;
    private SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Any span count is kept here; the library throws IllegalArgumentException for one below
        // 1.
        this.spanCount = spanCount;
    }

    /** Sets how many spans each item takes. */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    /** The number of spans in a line. */
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup.getSpanSize(position);
    }

    /** Tells how many spans the item at a position takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
