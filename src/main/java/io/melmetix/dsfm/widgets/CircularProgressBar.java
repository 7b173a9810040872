/*
 * Draws a progress ring. The setters store max and progress and invalidate, and onDraw recomputes
 * the ring's square bounds from the current size before drawing the track and the arc, both in the
 * colour read at construction.
 */
package io.melmetix.dsfm.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top in proportion to progress / max, over a faint full ring.
 * The layout gives its colour as android:color.
 */
public class CircularProgressBar extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mMax = 100;
    private int mProgress = 0;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:color alone, at index 0, defaulting to black.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.color});
        int color = attributes.getColor(0, Color.BLACK);
        attributes.recycle();

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(color);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(color);
        // 0x33 is 51 of 255, about a fifth of full opacity.
        mTrackPaint.setAlpha(0x33);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fits the ring to the shorter side and centres it: a 200 by 100 view gives size 100,
        // stroke 10 and bounds 5 to 95, shifted 50 right. The half-stroke inset keeps the edge
        // from being cut off.
        float size = Math.min(getWidth(), getHeight());
        float strokeWidth = size * 0.1f;
        float inset = strokeWidth / 2;
        mBounds.set(inset, inset, size - inset, size - inset);
        mBounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeWidth(strokeWidth);

        canvas.drawOval(mBounds, mTrackPaint);
        // A positive max keeps the division defined, progress above max is capped at 360 degrees,
        // and -90 starts the arc at the top.
        if (mMax > 0 && mProgress > 0) {
            float sweep = 360f * Math.min(mProgress, mMax) / mMax;
            canvas.drawArc(mBounds, -90, sweep, false, mProgressPaint);
        }
    }
}
