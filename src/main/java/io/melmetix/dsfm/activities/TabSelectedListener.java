package io.melmetix.dsfm.activities;

import android.support.design.widget.TabLayout;

/**
 * Keeps the pager in step with the tabs: selecting tab n moves viewPager to page n, which relies
 * on tabs being added in the same order as getTabs.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final TabLayoutActivity activity;

    protected TabSelectedListener(TabLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
