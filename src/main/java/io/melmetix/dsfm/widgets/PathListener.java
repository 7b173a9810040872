package io.melmetix.dsfm.widgets;

import android.graphics.PointF;

/**
 * Receives drawing events: the start of a path, each later point, then the end of the path.
 */
public interface PathListener {
    void endPath();

    void startPath(PointF point);

    void continuePath(PointF point);
}
