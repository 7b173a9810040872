// Stand-in for the Android support library's SwipeRefreshLayout (support-v4, not served as a jar): only the members
// this app calls.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Holds one scrolling child. Pulling down while the child is scrolled to its top draws a spinner down; let go far
 * enough, it stays and the refresh listener is called. The spinner shows while refreshing.
 */
public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = .5f;

    private final ProgressBar spinner;
    private final int spinnerSize;
    private final int triggerDistance;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialDownY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = getResources().getDisplayMetrics().density;
        spinnerSize = (int) (40 * density);
        triggerDistance = (int) (64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(View.GONE);
        addView(spinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the spinner; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // The spinner appears or vanishes at once here, whereas the library animates it in and
        // out.
        moveSpinner(refreshing ? triggerDistance : 0);
    }

    /** Colours the spinner with the first of the colours. */
    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            // Only the first colour is used, while the library's spinner cycles through all the
            // given colours as it turns.
            spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    /** Puts the spinner's bottom edge the given distance below the top, hidden at 0. */
    private void moveSpinner(float distance) {
        spinner.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
        spinner.setTranslationY(Math.min(distance, triggerDistance * 1.5f) - spinnerSize);
        if (distance > 0 && getChildAt(getChildCount() - 1) != spinner) {
            spinner.bringToFront();
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canStartPull() {
        final View target = getTarget();
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        final View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        spinner.measure(MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        final int left = (r - l - spinnerSize) / 2;
        spinner.layout(left, 0, left + spinnerSize, spinnerSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canStartPull()) {
            return false;
        }
        // Only the first pointer's Y is followed and nested scrolling is not handled, unlike the
        // library, which tracks secondary pointers and takes part in nested scrolling with its
        // child.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - initialDownY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canStartPull()) {
            return false;
        }
        final float pulled = (event.getY() - initialDownY - touchSlop) * DRAG_RATE;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - initialDownY > touchSlop) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    moveSpinner(Math.max(0, pulled));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (beingDragged && pulled > triggerDistance) {
                    beingDragged = false;
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    return false;
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // The spinner snaps straight back to hidden here, where the library animates it
                // back to its start position.
                moveSpinner(0);
                return false;
        }
        return true;
    }
}
