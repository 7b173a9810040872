// Stand-in for the Android support library's TabLayout (design, not served as a jar): only the members this app
// calls, under the names it calls them by.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs of equal width. Tapping a tab selects it; the selected tab is underlined and its text takes the
 * selected colour of the tab text colours, and the listener hears of each selection.
 */
public class TabLayout extends LinearLayout {
    private final List<bu> tabs = new ArrayList<>();
    private final ColorStateList tabTextColors;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private bu selectedTab;
    private bp listener;

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        final TypedArray colors = context.obtainStyledAttributes(
                new int[] {android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
        final int selectedColor = colors.getColor(0, Color.BLACK);
        final int normalColor = colors.getColor(1, Color.GRAY);
        colors.recycle();
        tabTextColors = new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {selectedColor, normalColor});
        indicatorPaint.setColor(selectedColor);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    public void setOnTabSelectedListener(bp listener) {
        this.listener = listener;
    }

    /** Makes a tab to add (newTab). */
    public bu a() {
        return new bu(this);
    }

    /** Adds a tab at the end; the first one added is selected (addTab). */
    public void a(bu tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    void selectTab(int position) {
        if (position >= 0 && position < tabs.size()) {
            selectTab(tabs.get(position));
        }
    }

    void selectTab(bu tab) {
        if (tab == selectedTab) {
            return;
        }
        if (selectedTab != null) {
            selectedTab.view.setSelected(false);
        }
        selectedTab = tab;
        tab.view.setSelected(true);
        invalidate();
        if (listener != null) {
            listener.a(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab != null) {
            canvas.drawRect(selectedTab.view.getLeft(), getHeight() - indicatorHeight,
                    selectedTab.view.getRight(), getHeight(), indicatorPaint);
        }
    }
}
