// Stand-in for the Android support library's LinearLayoutManager (recyclerview-v7, not served as a jar): only the
// members this app calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays the items out one after another, top to bottom or left to right; GridLayoutManager puts several in a line.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** The items always run from the start; the app lays out no list in reverse. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // The reverseLayout argument is dropped, unlike the library, which fills from the end when
        // it is true.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /** The number of items in the adapter. */
    public int getItemCount() {
        return recyclerView != null && recyclerView.adapter != null ? recyclerView.adapter.getItemCount() : 0;
    }

    /** The position of the first item in view, or -1. */
    public int findFirstVisibleItemPosition() {
        return recyclerView != null ? recyclerView.findFirstVisible() : -1;
    }

    /** The scroll state to restore later. */
    public Parcelable onSaveInstanceState() {
        // Only the list's pixel scroll offset is saved, whereas the library saves an anchor item
        // position and its offset, so a restore here lands elsewhere if item sizes changed
        // meanwhile.
        final SavedState state = new SavedState();
        state.scrollOffset = recyclerView != null ? recyclerView.scrollOffset() : 0;
        return state;
    }

    /** Restores a saved scroll state at the next layout. */
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            pendingScrollOffset = ((SavedState) state).scrollOffset;
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    int spanCount() {
        return 1;
    }

    int spanSize(int position) {
        return 1;
    }

    @Override
    boolean isVertical() {
        return orientation == VERTICAL;
    }

    /**
     * Fills lines of spanCount() spans: each item takes spanSize() of them and the cross size of its spans, its
     * decoration offsets and margins inside that; a line is as deep as its deepest item.
     */
    @Override
    void layoutItems(RecyclerView parent, int width, int height) {
        final boolean vertical = isVertical();
        final int paddingLeft = parent.getPaddingLeft();
        final int paddingTop = parent.getPaddingTop();
        final int crossSize = vertical ? width - paddingLeft - parent.getPaddingRight()
                : height - paddingTop - parent.getPaddingBottom();
        final int mainSize = vertical ? height - paddingTop - parent.getPaddingBottom()
                : width - paddingLeft - parent.getPaddingRight();
        final int spanCount = spanCount();
        final Rect offsets = new Rect();
        final List<RecyclerView.ViewHolder> holders = parent.holders;
        int lineStart = 0;
        int lineDepth = 0;
        int span = 0;
        int crossExtent = 0;
        // Every holder is measured and placed on each pass, where the library lays out only the
        // items near the viewport and recycles the rest.
        for (int position = 0; position < holders.size(); position++) {
            final RecyclerView.ViewHolder holder = holders.get(position);
            // A span size above spanCount is clamped to a full line here; the library throws
            // IllegalArgumentException instead.
            final int size = Math.min(spanSize(position), spanCount);
            if (span + size > spanCount) {
                lineStart += lineDepth;
                lineDepth = 0;
                span = 0;
            }
            final View child = holder.itemView;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            parent.itemOffsets(child, offsets);
            final int cellStart = crossSize * span / spanCount;
            final int cellSize = crossSize * (span + size) / spanCount - cellStart;

            final int before = vertical ? offsets.top + params.topMargin : offsets.left + params.leftMargin;
            final int mainPad = before + (vertical ? offsets.bottom + params.bottomMargin : offsets.right + params.rightMargin);
            final int crossBefore = vertical ? offsets.left + params.leftMargin : offsets.top + params.topMargin;
            final int crossPad = crossBefore + (vertical ? offsets.right + params.rightMargin : offsets.bottom + params.bottomMargin);
            final int crossSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, cellSize), View.MeasureSpec.EXACTLY), crossPad,
                    vertical ? params.width : params.height);
            final int mainDimension = vertical ? params.height : params.width;
            final int mainSpec = mainDimension >= 0
                    ? View.MeasureSpec.makeMeasureSpec(mainDimension, View.MeasureSpec.EXACTLY)
                    : mainDimension == ViewGroup.LayoutParams.MATCH_PARENT && mainSize > 0
                    ? View.MeasureSpec.makeMeasureSpec(Math.max(0, mainSize - mainPad), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            child.measure(vertical ? crossSpec : mainSpec, vertical ? mainSpec : crossSpec);

            final int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            final int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            final int mainPosition = lineStart + before;
            final int crossPosition = cellStart + crossBefore;
            if (vertical) {
                holder.left = paddingLeft + crossPosition;
                holder.top = paddingTop + mainPosition;
            } else {
                holder.left = paddingLeft + mainPosition;
                holder.top = paddingTop + crossPosition;
            }
            holder.right = holder.left + (vertical ? childCross : childMain);
            holder.bottom = holder.top + (vertical ? childMain : childCross);

            lineDepth = Math.max(lineDepth, childMain + mainPad);
            crossExtent = Math.max(crossExtent, cellStart + childCross + crossPad);
            span += size;
        }
        final int mainExtent = lineStart + lineDepth;
        parent.setContentSize(vertical ? crossExtent : mainExtent, vertical ? mainExtent : crossExtent);
    }

    /** The saved scroll state of a list. */
    public static class SavedState implements Parcelable {
        int scrollOffset;

        SavedState() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(scrollOffset);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                final SavedState state = new SavedState();
                state.scrollOffset = in.readInt();
                return state;
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
