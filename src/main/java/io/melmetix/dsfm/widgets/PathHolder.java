/*
 * Pairs a Path, created empty for each holder, with the Paint used to draw it.
 */
package io.melmetix.dsfm.widgets;

import android.graphics.Paint;
import android.graphics.Path;

public final class PathHolder {
    public final Path path = new Path();
    public final Paint paint;

    public PathHolder(Paint paint) {
        this.paint = paint;
    }
}
