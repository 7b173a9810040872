package io.melmetix.dsfm.widgets;

import android.graphics.PointF;

/**
 * Receives drawing events: clear, the start of a path, then each later point.
 */
public interface PathListener {
    void clear();

    void startPath(PointF point);

    void continuePath(PointF point);
}
