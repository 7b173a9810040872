/*
 * Draws a circular avatar in onDraw. The image is clipped to the largest centred circle, any
 * initials are then centred on it, and a ring is stroked along its edge. The setters only change
 * text or paint state and invalidate.
 */
package io.melmetix.dsfm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round avatar: its picture, or while there is none, the user's initials drawn over the default
 * image, inside a border ring of the border colour (none until one is set).
 */
public class UserAvatarView extends ImageView {
    private final Paint mInitialsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private String mInitialsText;

    public UserAvatarView(Context context) {
        super(context);
        init();
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mInitialsPaint.setColor(Color.WHITE);
        mInitialsPaint.setTextAlign(Paint.Align.CENTER);
        mInitialsPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Transparent until setBorderColor, so the ring is drawn but not seen.
        mBorderPaint.setColor(Color.TRANSPARENT);
    }

    public Drawable getImageDrawable() {
        return getDrawable();
    }

    /** The initials to show; null once the picture is shown. */
    public void setInitialsText(String initialsText) {
        mInitialsText = initialsText;
        invalidate();
    }

    public void setInitialsTextColor(int color) {
        mInitialsPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;

        // Reset first, or each draw would add another circle to the reused path.
        mClipPath.reset();
        mClipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // Save and restore confine the clip to the image, so the initials and ring are drawn
        // unclipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (mInitialsText != null) {
            mInitialsPaint.setTextSize(radius * 0.8f);
            // Ascent is negative and descent positive, so subtracting their average puts the
            // text's vertical middle on centerY.
            float baseline = centerY - (mInitialsPaint.ascent() + mInitialsPaint.descent()) / 2;
            canvas.drawText(mInitialsText, centerX, baseline, mInitialsPaint);
        }

        float borderWidth = radius * 0.12f;
        mBorderPaint.setStrokeWidth(borderWidth);
        // The stroke straddles the circle, so pulling it in by half its width keeps it inside:
        // radius 50 gives width 6 and a ring spanning 44 to 50.
        canvas.drawCircle(centerX, centerY, radius - borderWidth / 2, mBorderPaint);
    }
}
