/*
 * Turns a stream of touch points for one stroke into smooth curves on a PathHolder's path.
 * addPoint translates each point through the drawing canvas and keeps it in a four-slot buffer.
 * Each time the buffer fills, it appends a quadratic curve and keeps the last two slots, so
 * consecutive curves join end to end. closePath draws whatever is left and clears the buffer. The
 * buffer is shared between calls, so one stroke is fed at a time, with addPoint calls followed by
 * a single closePath, and each call redraws the canvas.
 */
package io.melmetix.dsfm.widgets;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public abstract class PathSmoother {

    private final DrawingCanvasView mDrawingCanvas;
    private final PointF[] mSmoothingPoints = new PointF[4];
    private int mSmoothingIndex = 0;

    public PathSmoother(DrawingCanvasView drawingCanvas) {
        mDrawingCanvas = drawingCanvas;
    }

    public DrawingCanvasView getDrawingCanvas() {
        return mDrawingCanvas;
    }

    public final void addPoint(PathHolder currPath, PointF point) {
        PointF screenPoint = mDrawingCanvas.translate(point);

        mSmoothingPoints[mSmoothingIndex] = screenPoint;
        mSmoothingIndex++;

        // With points p0..p3 buffered, slot 2 is overwritten with the midpoint of p1 and p3, and
        // the curve runs from p0 to that midpoint using p1 as its control point.
        if (mSmoothingIndex == 4) {
            mSmoothingPoints[2].x = (mSmoothingPoints[1].x + mSmoothingPoints[3].x) / 2;
            mSmoothingPoints[2].y = (mSmoothingPoints[1].y + mSmoothingPoints[3].y) / 2;

            drawQuad(currPath, mSmoothingPoints[0], mSmoothingPoints[1], mSmoothingPoints[2]);

            // The midpoint becomes the next curve's start and p3 its control point; the index
            // drops to 2, so the buffer fills again after two more points.
            mSmoothingPoints[0] = mSmoothingPoints[2];
            mSmoothingPoints[1] = mSmoothingPoints[3];
            mSmoothingIndex = 2;
        }

        mDrawingCanvas.invalidate();
    }

    public final void closePath(PathHolder path) {
        switch (mSmoothingIndex) {
            // A single point, such as a tap, is drawn as a dot.
            case 1: {
                drawCircle(path, mSmoothingPoints[0]);
                break;
            }
            case 2: {
                PointF point0 = mSmoothingPoints[0];
                PointF point1 = mSmoothingPoints[1];

                // Two equal points also become a dot, since a line between them would have no
                // length.
                if (point0.equals(point1)) {
                    drawCircle(path, point0);
                } else {
                    drawLine(path, point0, point1);
                }
                break;
            }
            case 3:
                drawQuad(path, mSmoothingPoints[0], mSmoothingPoints[1], mSmoothingPoints[2]);
                break;
            // An index of 0 means no points were added, so nothing is drawn.
            default:
        }

        // Dropping the references and resetting the index makes the next stroke start from an
        // empty buffer.
        for (int i = 0; i < mSmoothingPoints.length; i++) {
            mSmoothingPoints[i] = null;
        }

        mSmoothingIndex = 0;
        mDrawingCanvas.invalidate();
    }

    protected final void drawCircle(PathHolder holder, PointF center) {
        // Switches the holder's paint to FILL so that the circle, whose radius is half the stroke
        // width, shows as a solid dot as wide as the stroke.
        holder.paint.setStyle(Paint.Style.FILL);
        Path path = holder.path;

        path.addCircle(
                center.x,
                center.y,
                holder.paint.getStrokeWidth() / 2,
                Path.Direction.CCW);
    }

    protected final void drawLine(PathHolder holder, PointF start, PointF end) {
        Path path = holder.path;
        path.moveTo(start.x, start.y);
        path.lineTo(end.x, end.y);
    }

    protected final void drawQuad(PathHolder holder, PointF start, PointF mid, PointF end) {
        Path path = holder.path;

        path.moveTo(start.x, start.y);
        path.quadTo(mid.x, mid.y, end.x, end.y);
    }
}
