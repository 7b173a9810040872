/*
 * Once the canvas is laid out, rebuilds its strokes from saved path segments through the touch
 * handler's addPoint and closePath, redraws, and unregisters itself.
 */
package io.melmetix.dsfm.fragments;

import android.graphics.Paint;
import android.view.ViewTreeObserver;

import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.widgets.DrawingCanvasView;
import io.melmetix.dsfm.widgets.PathHolder;

final class DrawingRestoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final DrawFragment fragment;
  final DrawingTouchHandler pathBuilder;

  DrawingRestoreLayoutListener(DrawFragment fragment, DrawingTouchHandler pathBuilder) {
    this.fragment = fragment;
    this.pathBuilder = pathBuilder;
  }

  @Override public void onGlobalLayout() {
    if (!fragment.pathSegments.isEmpty()) {
      pathBuilder.fragment.drawingPaths.clear();
      final DrawingCanvasView drawingCanvas = pathBuilder.getDrawingCanvas();
      for (final Drawing.PathSegment segment : pathBuilder.fragment.pathSegments) {
        // One extra pass past the last point closes the rebuilt path.
        for (int i = 0; i <= segment.points.size(); ++i) {
          // For a segment of three points, pass 0 creates the paint and path and adds point 0,
          // passes 1 and 2 add the rest, and pass 3 closes it; an empty segment gets a path that
          // is closed at once.
          if (i == 0) {
            final Paint paint = drawingCanvas.createPaint(segment.getLineColor(), segment.lineWidth);
            pathBuilder.path = new PathHolder(paint);
            pathBuilder.fragment.drawingPaths.add(pathBuilder.path);
          }
          if (i < segment.points.size()) {
            pathBuilder.addPoint(pathBuilder.path, segment.points.get(i));
          } else {
            pathBuilder.closePath(pathBuilder.path);
          }
        }
      }
      drawingCanvas.invalidate();
    }
    // Removal happens even when nothing was restored, so the listener acts on one layout only.
    fragment.mDrawingCanvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
