/*
 * Reserves space between the items of a RecyclerView laid out by a LinearLayoutManager and paints
 * the theme's list divider drawable into that space. getItemOffsets adds the drawable's intrinsic
 * height above each item (vertical) or its intrinsic width to the left of it (horizontal), plus
 * the same amount after the last item. onDraw then paints the drawable just after each attached
 * child, across the parent's padded cross axis. Both find the orientation through getOrientation,
 * which rejects other layout managers. If the theme supplies no divider, no space is reserved and
 * nothing is drawn.
 */
package io.melmetix.dsfm.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A {@link RecyclerView.ItemDecoration} which uses a Drawable to draw dividers between
 * items in the {@link RecyclerView}.
 *
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The set of Android framework attributes to read when using the
     * Android default theme.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * The instance of the divider {@link Drawable}.
     */
    private Drawable divider;

    /**
     * When false, the item at adapter position 0 gets no leading gap, and onDraw starts from the
     * second attached child.
     */
    public boolean showFirstDivider = true;

    /**
     * When true, the last adapter item also gets a trailing gap as large as its leading one.
     */
    private boolean showLastDivider = true;

    /**
     * Creates a new DividerItemDecoration
     *
     * @param context A {@link Context} to retrieve the default divider from the theme.
     */
    public DividerItemDecoration(Context context) {
        // A null AttributeSet makes this read listDivider straight from the context's theme;
        // getDrawable yields null when the theme has none, which turns the decoration off.
        TypedArray layoutAttr = context.obtainStyledAttributes(null, ATTRS);
        if (layoutAttr != null) {
            divider = layoutAttr.getDrawable(0);
            // The TypedArray goes back to the framework pool here and must not be read afterwards.
            layoutAttr.recycle();
        }

        showFirstDivider = true;
        showLastDivider = true;
    }

    /**
     * If your {@link LinearLayoutManager} reverses the order of the items, the values of
     * showFirstDivider and showLastDivider should be reversed accordingly.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass zeroes outRect, so only the sides set below get any space.
        super.getItemOffsets(outRect, view, parent, state);

        if (divider != null) {
            final int position = parent.getChildAdapterPosition(view);

            // A position of -1 means the view has no adapter position and gets no space. Example:
            // with a divider 2 px tall and 3 items, each item gets top = 2 and item 2 also gets
            // bottom = 2; with showFirstDivider false, item 0 gets nothing.
            if (position != -1 && (position != 0 || showFirstDivider)) {
                final int orientation = getOrientation(parent);
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.top = divider.getIntrinsicHeight();
                    if (showLastDivider && position == state.getItemCount() - 1) {
                        outRect.bottom = outRect.top;
                    }
                } else {
                    outRect.left = divider.getIntrinsicWidth();
                    if (showLastDivider && position == state.getItemCount() - 1) {
                        outRect.right = outRect.left;
                    }
                }
            }
        }
    }

    /**
     * Runs before the item views are drawn, so the dividers sit beneath them, in the gaps that
     * getItemOffsets reserves.
     */
    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(canvas, parent, state);
            return;
        }

        final int orientation = getOrientation(parent);
        if (orientation == LinearLayoutManager.VERTICAL) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();

            // Indices count attached children in layout order, so skipping index 0 skips whichever
            // child is currently first on screen.
            int startIndex = showFirstDivider ? 0 : 1;
            for (int i = startIndex; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider starts at the child's bottom edge plus its margin, which is the top
                // gap of the next item.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        } else {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();

            int startIndex = showFirstDivider ? 0 : 1;
            // An endIndex of 1 stops the loop one child early, so the last attached child draws no
            // trailing divider.
            int endIndex = showLastDivider ? 0 : 1;

            for (int i = startIndex; i < childCount - endIndex; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                // As wide as the space getItemOffsets reserves, the drawable's intrinsic width.
                final int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager and is accepted; any other manager makes both
     * offsets and drawing throw.
     */
    private static int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
