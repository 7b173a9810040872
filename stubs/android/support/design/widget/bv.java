// Stand-in for the Android support library's TabLayout.TabLayoutOnPageChangeListener (design, not served as a jar),
// under the name this app calls it by: only the members the app calls.
package android.support.design.widget;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab of the page that a ViewPager turned to.
 */
public class bv implements ViewPager.OnPageChangeListener {
    private final TabLayout tabLayout;

    public bv(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.selectTab(position);
    }
}
