package io.melmetix.dsfm.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * {@link RecyclerView.ItemDecoration} used to center items when the number of
 * items set is less than the span count of the {@link RecyclerView}.
 * If the item count reaches the span count, this ItemDecoration has no effect.
 *
 */
public final class CenteredItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Span count of the {@link RecyclerView} for which this
     * ItemDecoration is set.
     */
    private final int spanCount;

    /**
     * Creates a new instance of a {@link CenteredItemDecoration}
     *
     * @param spanCount the span count of the {@link RecyclerView} on which this ItemDecoration
     * is set
     */
    public CenteredItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildAdapterPosition(view);
        if (position != -1) {
            final int itemCount = state.getItemCount();

            // if itemCount >= spanCount, no offsets are added.
            // if itemCount <= 0, either there is no data, or it is yet to be loaded
            if (itemCount > 0 && itemCount < spanCount) {

                final int parentWidth = parent.getWidth();
                final int parentHeight = parent.getHeight();

                // Each item is measured at most one span wide and exactly the parent's height
                // minus the item's padding.
                final int widthHint = parentWidth / spanCount - view.getPaddingStart()
                        - view.getPaddingEnd();
                final int heightHint = parentHeight - view.getPaddingTop() - view.getPaddingBottom();
                view.measure(View.MeasureSpec.makeMeasureSpec(widthHint, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(heightHint, View.MeasureSpec.EXACTLY));

                final int viewWidth = view.getMeasuredWidth();
                final int viewHeight = view.getMeasuredHeight();

                // Each item's footprint counts its width plus the parent height minus its height.
                // The space left over is spread out as offsets.
                final int extraSpaceWidth = parentWidth - (viewWidth + (parentHeight - viewHeight))
                        * itemCount;

                final int startEndOffset = extraSpaceWidth / 2;
                final int middleOffset = extraSpaceWidth / itemCount;
                final int offset = startEndOffset - position * middleOffset;

                // Item 0's left offset is half the extra space, and each later item shifts left by
                // one middle offset.
                outRect.set(offset, 0, (position + 1) * middleOffset - startEndOffset, 0);
            }
        }
    }
}
