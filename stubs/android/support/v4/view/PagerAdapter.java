// Stand-in for the Android support library's PagerAdapter (support-v4, not served as a jar): the part a ViewPager
// uses to make its pages.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a ViewPager. A page is any object; its view is one of the pager's children.
 */
public abstract class PagerAdapter {
    /** The number of pages. */
    public abstract int getCount();

    /** Makes the page at a position, whose view is then added to the container. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Ends a round of instantiateItem calls. */
    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);
}
