package io.melmetix.dsfm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the paths of its provider and, while drawing is enabled, reports the strokes touched on
 * it to its PathListener. Points pass between the two as fractions of the view's size, so a
 * drawing fits any canvas size.
 */
public class DrawingCanvasView extends View {
    private HasPathComponents mPathProvider;
    private PathListener mDrawingListener;
    private boolean mDrawingEnabled = true;

    public DrawingCanvasView(Context context) {
        super(context);
    }

    public DrawingCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPathProvider(HasPathComponents pathProvider) {
        mPathProvider = pathProvider;
        invalidate();
    }

    public void setDrawingListener(PathListener drawingListener) {
        mDrawingListener = drawingListener;
    }

    public void setDrawingEnabled(boolean drawingEnabled) {
        mDrawingEnabled = drawingEnabled;
    }

    /**
     * A round-ended stroke paint; the width is a fraction of the view's width, so 0.028 on a
     * 1000 px wide canvas gives 28 px.
     */
    public Paint createPaint(int color, float widthFraction) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Reads the width at call time, so call this after layout. Before layout getWidth() is 0
        // and the stroke width 0.
        paint.setStrokeWidth(widthFraction * getWidth());
        return paint;
    }

    /**
     * Maps a point given as fractions of the view's width and height to the view's pixels.
     */
    public PointF translate(PointF point) {
        // E.g. (0.5, 0.25) on an 800 x 600 view gives (400, 150).
        return new PointF(point.x * getWidth(), point.y * getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPathProvider != null) {
            for (PathHolder pathHolder : mPathProvider.getPathComponents()) {
                // Paths draw in the provider's order, so later ones cover earlier ones.
                canvas.drawPath(pathHolder.path, pathHolder.paint);
            }
        }
    }

    /**
     * A stroke reaches the listener as startPath on the first touch, continuePath for each point
     * it moves through, and clear when the finger lifts (or the gesture is cancelled).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that gesture isn't delivered to this
        // view.
        if (!mDrawingEnabled || mDrawingListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrawingListener.startPath(normalize(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                // The points batched since the last event come first, oldest first, so a fast
                // stroke loses none.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    mDrawingListener.continuePath(normalize(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                mDrawingListener.continuePath(normalize(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the stroke the same way as a lifted finger.
                mDrawingListener.endPath();
                break;
            default:
                break;
        }
        // Consumes every event of the gesture, so the moves and the lift keep arriving.
        return true;
    }

    private PointF normalize(float x, float y) {
        // The inverse of translate: (400, 150) on 800 x 600 gives (0.5, 0.25).
        return new PointF(x / getWidth(), y / getHeight());
    }
}
