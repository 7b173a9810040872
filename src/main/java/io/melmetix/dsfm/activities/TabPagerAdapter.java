package io.melmetix.dsfm.activities;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Pager adapter that builds each page from the owning activity's tab list.
 */
public final class TabPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    final TabLayoutActivity activity;

    public TabPagerAdapter(TabLayoutActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        // getTabs is called again on every getItem and getCount, so pages follow whatever list the
        // activity returns at that moment; position must be below its size.
        final TabInfo tab = activity.getTabs().get(position);
        // Fragment.instantiate creates the fragment through its public no-arg constructor and sets
        // tab.arguments as its arguments.
        Fragment fragment = Fragment.instantiate(activity, tab.fragmentClass.getName(), tab.arguments);

        return fragment;
    }

    @Override
    public final int getCount() {
        return activity.getTabs().size();
    }
}
