package io.melmetix.dsfm.activities;

import android.support.design.widget.bp;
import android.support.design.widget.bu;

public final class TabSelectedListener implements bp {
    final TabLayoutActivity activity;

    protected TabSelectedListener(TabLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(bu tab) {
        // Turns the selected tab's position into the matching ViewPager page.
        activity.viewPager.setCurrentItem(tab.a());
    }
}
