package io.melmetix.dsfm.activities;

import android.os.Bundle;

/**
 * One tab entry: a pager page is built from the fragment class and arguments, and the tag is shown
 * as the tab text.
 */
public final class TabInfo {
    final Bundle arguments;
    final Class fragmentClass;
    final String tag;

    /**
     * Zero means no icon; TabLayoutActivity tints and sets an icon only when this is above zero.
     */
    int iconRes = 0;

    public TabInfo(Class fragmentClass, String tag, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.tag = tag;
        this.arguments = arguments;
    }
}
