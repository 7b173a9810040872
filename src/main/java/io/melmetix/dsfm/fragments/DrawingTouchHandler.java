/*
 * Turns canvas touch strokes into two parallel records on the draw fragment: a rendered PathHolder
 * in drawingPaths and a PathSegment of points, width and hex colour in pathSegments. startPath
 * must come first, since it creates the segment and path that continuePath and endPath extend.
 */
package io.melmetix.dsfm.fragments;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.widgets.DrawingCanvasView;
import io.melmetix.dsfm.widgets.PathHolder;
import io.melmetix.dsfm.widgets.PathListener;
import io.melmetix.dsfm.widgets.PathSmoother;

final class DrawingTouchHandler extends PathSmoother implements PathListener {
  final DrawFragment fragment;
  private Drawing.PathSegment segment;
  PathHolder path;

  public DrawingTouchHandler(DrawFragment fragment, DrawingCanvasView drawingCanvas) {
    super(drawingCanvas);
    this.fragment = fragment;
  }

  @Override public void startPath(PointF point) {
    // Starting any stroke dismisses the intro, the instructions and any open toolbar selectors.
    fragment.introShown = true;
    fragment.mDrawWordIntroView.clearAnimation();
    fragment.mDrawWordIntroView.setVisibility(View.GONE);
    fragment.mDrawingInstructionsView.setVisibility(View.GONE);
    if (fragment.drawingToolbarFragment != null) {
      fragment.drawingToolbarFragment.hideSelectors();
    }
    // The colour is stored as hex text, e.g. opaque red 0xFFFF0000 becomes ffff0000.
    this.segment = new Drawing.PathSegment(fragment.strokeWidth, Integer.toHexString(fragment.strokeColor));
    segment.points.add(point);
    final Paint paint = getDrawingCanvas().createPaint(segment.getLineColor(), segment.lineWidth);
    this.path = new PathHolder(paint);
    fragment.drawingPaths.add(path);
    addPoint(path, point);
  }

  @Override public void continuePath(PointF point) {
    segment.points.add(point);
    addPoint(path, point);
  }

  @Override public void endPath() {
    closePath(path);
    // The segment joins pathSegments only when the stroke ends, while its path has been visible
    // since startPath.
    this.fragment.pathSegments.add(segment);
    this.fragment.refreshUndoState();
  }
}
