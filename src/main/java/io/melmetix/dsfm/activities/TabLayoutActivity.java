package io.melmetix.dsfm.activities;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.bu;
import android.support.design.widget.bv;
import android.support.v4.view.ViewPager;

import com.zynga.dsfm.R;

import java.util.List;

public abstract class TabLayoutActivity extends CoinToolbarActivity {
    private TabLayout tabLayout;
    private bv pageChangeListener;
    ViewPager viewPager;
    private android.support.c.a.g pagerAdapter;
    private int pageMargin;

    private final TabSelectedListener tabSelectedListener = new TabSelectedListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 16dp.
        pageMargin = (int) (16 * getResources().getDisplayMetrics().density);

        // Initialize the tab layout and page change listeners.
        tabLayout = (TabLayout) findViewById(R.id.tabLayoutActivity_tabLayout);
        pageChangeListener = new bv(tabLayout);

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
            final bu tabInfo = tabLayout.a().a(tab.tag);
            tabLayout.a(tabInfo);

            // If an icon is set, change its tint.
            if (tab.iconRes > 0) {
                final Drawable icon = getResources().getDrawable(tab.iconRes);

                if (icon != null) {
                    // Tint the icon with the tab text colors.
                    Drawable wrapped = android.support.v4.b.a.a_2.f(icon);
                    android.support.v4.b.a.a_2.a(wrapped, colorStateList);
                    tabInfo.a(wrapped);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Add the tab selected and page change listeners.
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        viewPager.a(pageChangeListener);
    }

    @Override
    protected void onPause() {
        // Remove the tab selected and page change listeners.
        tabLayout.setOnTabSelectedListener(null);
        viewPager.b(pageChangeListener);

        super.onPause();
    }

    public abstract List<TabInfo> getTabs();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_layout;
    }
}
