package io.melmetix.dsfm.util;

import android.view.View;

/**
 * View geometry helpers.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * The view's x and y offset inside root (one of its ancestors), e.g. to crop a capture of root
     * to the view.
     */
    public static int[] getLocation(View view, View root) {
        int[] location = new int[2];
        int[] rootLocation = new int[2];
        view.getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        // Both are window coordinates, so the difference is the offset in root. E.g. a view at
        // (50, 300) in a root at (0, 200) gives (50, 100).
        location[0] -= rootLocation[0];
        location[1] -= rootLocation[1];
        return location;
    }
}
