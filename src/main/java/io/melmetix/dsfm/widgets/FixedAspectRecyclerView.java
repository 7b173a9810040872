/*
 * A RecyclerView that sizes itself from a width-to-height aspect ratio whenever one of its measure
 * specs is not a fixed nonzero size. The ratio comes from the FixedAspectLayout styleable (default
 * 1) or from setAspectRatio, which requests a new layout. onMeasure turns the free dimension into
 * an EXACTLY spec derived from the other one, then hands off to the normal RecyclerView measure.
 */
package io.melmetix.dsfm.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import io.melmetix.dsfm.R;

public class FixedAspectRecyclerView extends RecyclerView {

    private float aspectRatio = 1;

    public FixedAspectRecyclerView(Context context) {
        this(context, null);
    }

    public FixedAspectRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedAspectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(
                    attrs, R.styleable.FixedAspectLayout, defStyle, 0);

            if (attributes != null) {
                // The first attribute of FixedAspectLayout is read as the ratio, and 1 is used
                // when it is not set.
                setAspectRatio(attributes.getFloat(0, 1));
                attributes.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Only an EXACTLY spec with a nonzero size counts as fixed; AT_MOST, UNSPECIFIED and
        // EXACTLY 0 are all treated as free.
        boolean widthUnspecified = !(widthMode == View.MeasureSpec.EXACTLY && width != 0);
        boolean heightUnspecified = !(heightMode == View.MeasureSpec.EXACTLY && height != 0);

        if (!widthUnspecified && !heightUnspecified) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int paddingWidth = getPaddingStart() + getPaddingEnd();
            int paddingHeight = getPaddingTop() + getPaddingBottom();

            // Example: ratio 1.5, height EXACTLY 200, width free and horizontal padding 10 + 10
            // give width EXACTLY 300 + 20 = 320.
            if (widthUnspecified && !heightUnspecified) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        (int) (height * aspectRatio) + paddingWidth, View.MeasureSpec.EXACTLY);
            } else if (widthUnspecified && (float) width / height >= 1) { // height <= width
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        (int) (height * aspectRatio) + paddingWidth, View.MeasureSpec.EXACTLY);
            } else {
                // Also reached when only the height is free: width 300 with ratio 1.5 gives height
                // 200 plus the vertical padding.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        (int) (width / aspectRatio) + paddingHeight, View.MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;

        requestLayout();
    }
}
