// Stand-in for the Android support library's RecyclerView (recyclerview-v7, not served as a jar): only the
// members this app calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling list of its adapter's items. Every item is made, bound and measured, and its layout manager gives
 * it a frame; the items whose frames fall in the viewport are its children. Notify calls on the adapter rebind
 * the items concerned at the next layout.
 */
public class RecyclerView extends ViewGroup {

    private static final int NO_POSITION = -1;
    private static final long NO_ID = -1;

    Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ItemAnimator itemAnimator = new ItemAnimator();
    private final State state = new State();
    private final AdapterDataObserver observer = new ItemsObserver();

    /** The holder of each adapter position, in position order. */
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    /** Set when the whole data set changed: every position is bound again at the next layout. */
    private boolean dataSetChanged;
    /** Size of the laid-out items, padding excluded, as the layout manager last found it. */
    private int contentWidth;
    private int contentHeight;
    private boolean inLayout;
    private int firstVisible = NO_POSITION;
    private int lastVisible = NO_POSITION;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    /** A layout manager serves one list at a time: one still attached to another list is refused. */
    public void setLayoutManager(LayoutManager layout) {
        if (layout == layoutManager) {
            return;
        }
        if (layout != null && layout.recyclerView != null) {
            throw new IllegalArgumentException("LayoutManager " + layout
                    + " is already attached to a RecyclerView: " + layout.recyclerView);
        }
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        for (ViewHolder holder : holders) {
            recycle(holder);
        }
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        dataSetChanged = true;
        requestLayout();
    }

    /**
     * Every change lays the items out again here, so the hint that the list keeps its size changes nothing.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        // Adding a decoration during a layout or scroll is not checked here; the library throws
        // IllegalStateException then.
        decorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
    }

    /** Adds a listener told of every scroll. */
    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** The adapter position of an item view, or -1 if it is not one. */
    public int getChildAdapterPosition(View child) {
        // Any view with this list's layout params gives its holder's position, whether attached or
        // not; the library throws IllegalArgumentException for a view whose parent is another
        // group.
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams && ((LayoutParams) params).holder != null) {
            return ((LayoutParams) params).holder.position;
        }
        return NO_POSITION;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Items
    // -----------------------------------------------------------------------------------------------------------------

    /** Brings the holders in line with the adapter: makes the missing ones and binds those marked. */
    private void syncHolders() {
        if (adapter == null) {
            return;
        }
        final int count = adapter.getItemCount();
        if (dataSetChanged || holders.size() != count) {
            final ArrayList<ViewHolder> old = new ArrayList<>(holders);
            holders.clear();
            for (int position = 0; position < count; position++) {
                final int viewType = adapter.getItemViewType(position);
                ViewHolder holder = takeHolder(old, position, viewType);
                if (holder == null) {
                    holder = createHolder(viewType);
                }
                holder.position = position;
                holder.needsBind = true;
                holders.add(holder);
            }
            for (ViewHolder holder : old) {
                if (holder != null) {
                    recycle(holder);
                }
            }
            dataSetChanged = false;
        }
        for (ViewHolder holder : holders) {
            if (holder.needsBind) {
                holder.needsBind = false;
                holder.itemId = adapter.hasStableIds ? adapter.getItemId(holder.position) : NO_ID;
                adapter.onBindViewHolder(holder, holder.position);
            }
        }
    }

    /** Takes from old the holder to reuse for a position: the one with its id if ids are stable, else the one there. */
    private ViewHolder takeHolder(List<ViewHolder> old, int position, int viewType) {
        if (adapter.hasStableIds) {
            final long id = adapter.getItemId(position);
            for (int i = 0; i < old.size(); i++) {
                final ViewHolder holder = old.get(i);
                if (holder != null && holder.viewType == viewType && holder.itemId == id) {
                    old.set(i, null);
                    return holder;
                }
            }
            return null;
        }
        if (position < old.size() && old.get(position) != null && old.get(position).viewType == viewType) {
            return old.set(position, null);
        }
        return null;
    }

    private ViewHolder createHolder(int viewType) {
        // An item view that already has a parent is not refused here; the library throws
        // IllegalStateException for it.
        final ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
        holder.viewType = viewType;
        final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        final LayoutParams itemParams = params == null ? generateDefaultLayoutParams()
                : params instanceof LayoutParams ? (LayoutParams) params : generateLayoutParams(params);
        itemParams.holder = holder;
        holder.itemView.setLayoutParams(itemParams);
        return holder;
    }

    private void recycle(ViewHolder holder) {
        if (holder.itemView.getParent() == this) {
            removeViewInLayout(holder.itemView);
        }
        if (adapter != null) {
            adapter.onViewRecycled(holder);
        }
        holder.position = NO_POSITION;
    }

    /** Sums the offsets that the decorations ask for around an item view. */
    void itemOffsets(View child, Rect out) {
        out.setEmpty();
        final Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, child, this, state);
            out.left += offsets.left;
            out.top += offsets.top;
            out.right += offsets.right;
            out.bottom += offsets.bottom;
        }
    }

    void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Measure, layout and draw
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY || MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            contentWidth = 0;
            contentHeight = 0;
            if (adapter != null && layoutManager != null) {
                inLayout = true;
                syncHolders();
                state.itemCount = holders.size();
                layoutManager.layoutItems(this, width, height);
                inLayout = false;
            }
            width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthSpec);
            height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null || layoutManager == null) {
            return;
        }
        inLayout = true;
        syncHolders();
        state.itemCount = holders.size();
        layoutManager.layoutItems(this, r - l, b - t);
        for (ViewHolder holder : holders) {
            holder.itemView.layout(holder.left, holder.top, holder.right, holder.bottom);
        }
        final int pending = layoutManager.pendingScrollOffset;
        layoutManager.pendingScrollOffset = -1;
        scrollToOffset(pending >= 0 ? pending : scrollOffset());
        attachVisible();
        inLayout = false;

        // As in the library, listeners hear (0, 0) after a layout that changed which items are visible.
        final int first = findFirstVisible();
        final int last = findLastVisible();
        if (first != firstVisible || last != lastVisible) {
            firstVisible = first;
            lastVisible = last;
            dispatchScrolled(0, 0);
        }
    }

    @Override
    public void requestLayout() {
        // Binding and measuring items during a layout pass must not ask for another one.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    /** Makes the items whose frames meet the viewport the children, in position order, and drops the others. */
    private void attachVisible() {
        final boolean vertical = layoutManager == null || layoutManager.isVertical();
        final int start = vertical ? getScrollY() : getScrollX();
        final int end = start + (vertical ? getHeight() : getWidth());
        int index = 0;
        boolean changed = false;
        for (ViewHolder holder : holders) {
            final View view = holder.itemView;
            final boolean visible = vertical ? holder.bottom > start && holder.top < end
                    : holder.right > start && holder.left < end;
            if (visible) {
                if (view.getParent() != this) {
                    addViewInLayout(view, index, view.getLayoutParams(), true);
                    changed = true;
                } else if (getChildAt(index) != view) {
                    // A holder kept for its stable id may now stand at another position.
                    detachViewFromParent(view);
                    attachViewToParent(view, index, view.getLayoutParams());
                    changed = true;
                }
                index++;
            } else if (view.getParent() == this) {
                removeViewInLayout(view);
                changed = true;
            }
        }
        if (changed) {
            invalidate();
        }
    }

    int findFirstVisible() {
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(0)) : NO_POSITION;
    }

    int findLastVisible() {
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(getChildCount() - 1)) : NO_POSITION;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) params) : new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Scrolling
    // -----------------------------------------------------------------------------------------------------------------

    int scrollOffset() {
        return layoutManager == null || layoutManager.isVertical() ? getScrollY() : getScrollX();
    }

    private int maxScrollOffset() {
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.isVertical()
                ? Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight())
                : Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private void scrollToOffset(int offset) {
        offset = Math.max(0, Math.min(offset, maxScrollOffset()));
        if (layoutManager.isVertical()) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    /** Scrolls along the layout manager's orientation, within the items, and tells the scroll listeners. */
    @Override
    public void scrollBy(int x, int y) {
        if (layoutManager == null) {
            return;
        }
        final boolean vertical = layoutManager.isVertical();
        final int before = scrollOffset();
        scrollToOffset(before + (vertical ? y : x));
        final int moved = scrollOffset() - before;
        if (moved != 0) {
            attachVisible();
            firstVisible = findFirstVisible();
            lastVisible = findLastVisible();
            dispatchScrolled(vertical ? 0 : moved, vertical ? moved : 0);
        }
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return layoutManager != null && layoutManager.isVertical()
                ? Math.max(getHeight(), contentHeight + getPaddingTop() + getPaddingBottom()) : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return layoutManager != null && !layoutManager.isVertical()
                ? Math.max(getWidth(), contentWidth + getPaddingLeft() + getPaddingRight()) : super.computeHorizontalScrollRange();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrX() - getScrollX(), scroller.getCurrY() - getScrollY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (layoutManager == null) {
            return false;
        }
        trackTouch(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layoutManager == null) {
            return false;
        }
        final boolean wasDragging = dragging;
        final float x = lastX;
        final float y = lastY;
        trackTouch(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && wasDragging) {
            scrollBy((int) (x - event.getX()), (int) (y - event.getY()));
        }
        return true;
    }

    /** Follows a gesture: starts dragging past the touch slop along the scrolling axis and flings on release. */
    private void trackTouch(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final boolean vertical = layoutManager.isVertical();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;

            case MotionEvent.ACTION_MOVE:
                final float distance = vertical ? event.getY() - downY : event.getX() - downX;
                if (!dragging && Math.abs(distance) > touchSlop) {
                    dragging = true;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int velocity = (int) -(vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
                    if (Math.abs(velocity) > minFlingVelocity) {
                        final int max = maxScrollOffset();
                        scroller.fling(getScrollX(), getScrollY(), vertical ? 0 : velocity, vertical ? velocity : 0,
                                0, vertical ? 0 : max, 0, vertical ? max : 0);
                        postInvalidateOnAnimation();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // onTouchEvent scrolls by the change since the last event.
        lastX = event.getX();
        lastY = event.getY();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Inner classes
    // -----------------------------------------------------------------------------------------------------------------

    /** Makes and binds the item views, and tells its observers of changes. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();
        boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // Changing this while observers are registered is allowed here; the library throws
            // IllegalStateException then.
            this.hasStableIds = hasStableIds;
        }

        public void onViewRecycled(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        /** The whole data set changed. */
        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        /** The item at a position changed. */
        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(position, 1);
            }
        }

        /** The item at a position was removed. */
        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeRemoved(position, 1);
            }
        }
    }

    /** An item view and its place in the list. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;
        long itemId = NO_ID;
        boolean needsBind;
        /** The item view's frame in the list's content, set by the layout manager. */
        int left;
        int top;
        int right;
        int bottom;

        public ViewHolder(View itemView) {
            // A null itemView is accepted here; the library throws IllegalArgumentException for
            // it.
            this.itemView = itemView;
        }
    }

    /** Gives each item its frame. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        /** Scroll offset to restore at the next layout, or -1. */
        int pendingScrollOffset = -1;

        abstract boolean isVertical();

        /** Measures every holder's view, sets its frame and hands the content size to the parent. */
        abstract void layoutItems(RecyclerView parent, int width, int height);
    }

    /** Adds offsets around item views and draws under them. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        /** Draws before the items. */
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
        }
    }

    /** Hears of changes in an adapter's data. */
    public abstract static class AdapterDataObserver {
        /** The whole data set changed. */
        public void onChanged() {
        }

        void onItemRangeChanged(int positionStart, int itemCount) {
        }

        void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    /** The list's own observer: marks what must be bound again and asks for a layout. */
    private final class ItemsObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            dataSetChanged = true;
            requestLayout();
        }

        @Override
        void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; i < positionStart + itemCount && i < holders.size(); i++) {
                holders.get(i).needsBind = true;
            }
            requestLayout();
        }

        @Override
        void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart < holders.size(); i++) {
                // Holders leave and onViewRecycled runs at once, inside the notify call; the
                // library defers removal to the next layout.
                recycle(holders.remove(positionStart));
            }
            for (int i = 0; i < holders.size(); i++) {
                holders.get(i).position = i;
            }
            requestLayout();
        }
    }

    /** Layout parameters of an item view, which know its holder. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** The item's position as of the last layout. */
        public int getViewLayoutPosition() {
            return holder != null ? holder.position : NO_POSITION;
        }
    }

    /** What a layout pass knows of the list. */
    public static class State {
        int itemCount;

        /** The number of items laid out. */
        public int getItemCount() {
            return itemCount;
        }
    }

    /** Item animations; this list moves its items without animating them. */
    public static class ItemAnimator {
        /** Turns change animations on or off; there are none here. */
        public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        }
    }

    /** Told of each scroll, and after a layout that changed which items are in view. */
    public abstract static class OnScrollListener {
        /** The list scrolled by dx, dy. */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
