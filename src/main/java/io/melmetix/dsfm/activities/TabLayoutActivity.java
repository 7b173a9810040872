package io.melmetix.dsfm.activities;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;

import com.zynga.dsfm.R;

import java.util.List;

public abstract class TabLayoutActivity extends CoinToolbarActivity {
    private TabLayout tabLayout;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    ViewPager viewPager;
    private android.support.v13.app.FragmentPagerAdapter pagerAdapter;
    private int pageMargin;

    private final TabSelectedListener tabSelectedListener = new TabSelectedListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 16dp.
        pageMargin = (int) (16 * getResources().getDisplayMetrics().density);

        // Initialize the tab layout and page change listeners.
        tabLayout = (TabLayout) findViewById(R.id.tabLayoutActivity_tabLayout);
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);

        // Initialize the view pager.
        viewPager = (ViewPager) findViewById(R.id.tabLayoutActivity_viewPager);

        // Initialize the pager margin.
        viewPager.setPageMargin(pageMargin);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        // Tabs are built here, after every onCreate in the chain, because subclasses may set
        // things up that getTabs needs.
        super.onPostCreate(savedInstanceState);

        // Set the adapter.
        pagerAdapter = new TabPagerAdapter(this, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Get the possibly changed text color and create tabs.
        final ColorStateList colorStateList = tabLayout.getTabTextColors();

        // Tabs are added in list order, which has to match the adapter's page positions.
        for (TabInfo tab : getTabs()) {
            final TabLayout.Tab tabInfo = tabLayout.newTab().setText(tab.tag);
            tabLayout.addTab(tabInfo);

            // If an icon is set, change its tint.
            if (tab.iconRes > 0) {
                final Drawable icon = getResources().getDrawable(tab.iconRes);

                if (icon != null) {
                    // Tint the icon with the tab text colors.
                    Drawable wrapped = DrawableCompat.wrap(icon);
                    DrawableCompat.setTintList(wrapped, colorStateList);
                    tabInfo.setIcon(wrapped);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Add the tab selected and page change listeners.
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onPause() {
        // Remove the tab selected and page change listeners.
        tabLayout.setOnTabSelectedListener(null);
        viewPager.removeOnPageChangeListener(pageChangeListener);

        super.onPause();
    }

    public abstract List<TabInfo> getTabs();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_layout;
    }
}
