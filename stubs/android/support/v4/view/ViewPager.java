// Stand-in for the Android support library's ViewPager (support-v4, not served as a jar): only the members this app
// calls.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its adapter's pages side by side, one at a time; a sideways drag or setCurrentItem turns to another.
 */
public class ViewPager extends ViewGroup {

    /** Told when another page is selected. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int currentItem;
    private int pageMargin;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    /** Makes all the adapter's pages and shows the first. */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Drops the old pages without calling destroyItem or removing their views, both of which
        // the library's ViewPager does when the adapter is replaced.
        pages.clear();
        currentItem = 0;
        if (adapter != null) {
            // Makes every page at once, unlike the library's ViewPager, which keeps only the pages
            // within its offscreen limit (one on each side by default).
            for (int position = 0; position < adapter.getCount(); position++) {
                pages.add(adapter.instantiateItem(this, position));
            }
            adapter.finishUpdate(this);
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (adapter == null || pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.size() - 1));
        final boolean changed = item != currentItem;
        currentItem = item;
        // Jumps straight to the page; the library's ViewPager animates the move once it has been
        // laid out.
        scrollTo(item * pageStep(), 0);
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageStep() {
        return pageWidth() + pageMargin;
    }

    /** The position of the page whose view a child is, or -1. */
    private int positionOf(View child) {
        for (int position = 0; adapter != null && position < pages.size(); position++) {
            if (adapter.isViewFromObject(child, pages.get(position))) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int step = (r - l) - getPaddingLeft() - getPaddingRight() + pageMargin;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int position = Math.max(0, positionOf(child));
            final int left = getPaddingLeft() + position * step;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(currentItem * step, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(event.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    startDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pages.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event);
                }
                if (dragging) {
                    final int max = (pages.size() - 1) * pageStep();
                    final int x = (int) (getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles by scroll position alone. The library's ViewPager also weighs the fling
                // velocity, so a fast short swipe turns the page there.
                if (dragging) {
                    dragging = false;
                    // Settles on the page that shows the most.
                    setCurrentItem(Math.round((float) getScrollX() / pageStep()));
                }
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastX = event.getX();
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
}
