/*
 * Runs the drawing toolbar: a tool selector that switches between pencil and eraser, a slider that
 * sets stroke width, and undo, clear and send buttons that are forwarded to a DrawingToolListener
 * when one is set. The chosen tool, stroke color and slider position are saved to and restored
 * from the instance state bundle. The stroke width preview shows one of two ScaleDrawables, tinted
 * with the stroke color for drawing and untinted for erasing, and both are resized together from
 * the slider value. Views are bound in onCreateView, so every method that touches them needs the
 * view to exist.
 */
package io.melmetix.dsfm.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zynga.dsfm.R;

/**
 * Responsible for controlling the drawing tool window.
 */
public class DrawingToolbarFragment extends Fragment {
    /**
     * Keys are prefixed with the class name so they do not collide with other entries in the same
     * bundle.
     */
    private static final String CLASS_NAME = DrawingToolbarFragment.class.getName();
    private static final String STATE_DRAWING_MODE_KEY = CLASS_NAME + ".STATE_DRAWING_MODE";
    private static final String STATE_STROKE_WIDTH_PERCENT_KEY = CLASS_NAME + ".STATE_STROKE_WIDTH_PERCENT";
    private static final String STATE_STROKE_COLOR_KEY = CLASS_NAME + ".STATE_STROKE_COLOR";

    @Bind(R.id.drawingToolbarFragment_toolButton)
    protected ImageButton mToolButton;
    @Bind(R.id.drawingToolbarFragment_toolSelectorContainer)
    protected ViewGroup mToolContainer;
    @Bind(R.id.drawingToolbarFragment_pencilButton)
    protected ImageButton mPencilButton;
    @Bind(R.id.drawingToolbarFragment_eraserButton)
    protected ImageButton mEraserButton;
    @Bind(R.id.drawingToolbarFragment_strokeWidthImageView)
    protected ImageView mStrokeWidthImageView;
    @Bind(R.id.drawingToolbarFragment_strokeWidthSliderContainer)
    protected ViewGroup mStrokeWidthSliderContainer;
    @Bind(R.id.drawingToolbarFragment_strokeWidthSeekBar)
    protected SeekBar mStrokeWidthSeekBar;
    @Bind(R.id.drawingToolbarFragment_undoButton)
    protected ImageButton mUndoButton;
    @Bind(R.id.drawingToolbarFragment_clearButton)
    protected ImageButton mClearButton;
    @Bind(R.id.drawingToolbarFragment_sendButton)
    protected View mSendButton;

    DrawingToolListener listener;

    private ScaleDrawable strokeWidthDrawable;
    private ScaleDrawable eraserDrawable;
    ColorFilter thumbColorFilter;
    /**
     * Starts as DRAW, which matches the preview drawable installed in onCreateView, so
     * setTool(DRAW) at startup is a no-op.
     */
    private DrawingMode tool = DrawingMode.DRAW;

    float defaultStrokeWidth = 0.028f;

    private int strokeColor = Color.BLACK;
    /**
     * Rebuilt by setStrokeColor; setTool applies it whenever the pencil is chosen.
     */
    private PorterDuffColorFilter strokeColorFilter =
            new PorterDuffColorFilter(strokeColor, PorterDuff.Mode.SRC_OVER);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        // Built here, before onCreateView, because updateStrokeLevels resizes this drawable and is
        // first called from onCreateView.
        final Drawable eraserDrawable = res.getDrawable(R.drawable.drawing_toolbar_eraser_stroke_indicator);
        if (eraserDrawable != null) {
            eraserDrawable.setLevel(10000);
        }
        this.eraserDrawable = new ScaleDrawable(eraserDrawable, Gravity.CENTER, 1.0f, 1.0f);
        thumbColorFilter = new PorterDuffColorFilter(
                res.getColor(R.color.dsfm_blue),
                PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_drawing_toolbar, container, false);
        ButterKnife.bind(this, rootView);

        // Progress is set before the change listener is attached, so this default does not reach
        // the listener.
        mStrokeWidthSeekBar.setProgress(50);
        // Highlight the seek bar thumb while it is being touched
        mStrokeWidthSeekBar.setOnTouchListener(DrawingToolbarTouchListener.create(this));
        mStrokeWidthSeekBar.setOnSeekBarChangeListener(new StrokeWidthSeekBarListener(this));

        // The layout's image is wrapped so that its drawn size follows the level.
        // updateStrokeLevels must come after this, since it sets levels on both wrappers.
        final Drawable strokeDrawable = mStrokeWidthImageView.getDrawable();
        strokeDrawable.setLevel(10000);
        strokeWidthDrawable = new ScaleDrawable(strokeDrawable, Gravity.CENTER, 1.0f, 1.0f);
        mStrokeWidthImageView.setImageDrawable(strokeWidthDrawable);
        updateStrokeLevels();

        // Tint the buttons while they are pressed
        final View.OnTouchListener listener = ToolbarPassThroughTouchListener.getInstance();
        mUndoButton.setOnTouchListener(listener);
        mClearButton.setOnTouchListener(listener);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore current toolbar state
            //  drawing mode
            final DrawingMode mode = (DrawingMode)savedInstanceState.get(STATE_DRAWING_MODE_KEY);
            if (mode != null) {
                switch (mode) {
                    case DRAW:
                        setPencilToolActive();
                        break;
                    case ERASE:
                        setEraserToolActive();
                        break;
                }
            }
            // Falls back to the current color when the key is absent.
            setStrokeColor(savedInstanceState.getInt(STATE_STROKE_COLOR_KEY, strokeColor));
            // stroke width
            final int progress = savedInstanceState.getInt(STATE_STROKE_WIDTH_PERCENT_KEY, 50);
            mStrokeWidthSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start collapses both selectors, so a popup left open is not shown again.
        hideSelectors();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_DRAWING_MODE_KEY, tool);
        outState.putInt(STATE_STROKE_COLOR_KEY, strokeColor);
        outState.putInt(STATE_STROKE_WIDTH_PERCENT_KEY, mStrokeWidthSeekBar.getProgress());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.drawingToolbarFragment_toolButton)
    protected void showHideToolSelector() {
        // Opening first closes the stroke slider so only one selector shows at a time. The tool
        // button is hidden while its selector is open.
        final boolean visible = mToolContainer.getVisibility() == View.VISIBLE;
        if (!visible) {
            hideSelectors();
        }
        mToolContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        mToolButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.drawingToolbarFragment_pencilButton)
    protected void setPencilToolActive() {
        mToolButton.setImageDrawable(mPencilButton.getDrawable());
        hideSelectors();
        setTool(DrawingMode.DRAW);
    }

    @OnClick(R.id.drawingToolbarFragment_eraserButton)
    protected void setEraserToolActive() {
        mToolButton.setImageDrawable(mEraserButton.getDrawable());
        hideSelectors();
        setTool(DrawingMode.ERASE);
    }

    @OnClick(R.id.drawingToolbarFragment_strokeWidthButton)
    protected void showHideStrokeWidthSlider() {
        // As with the tool selector, opening first hides the other selector and shows the tool
        // button again.
        final boolean visible = mStrokeWidthSliderContainer.getVisibility() == View.VISIBLE;
        if (!visible) {
            hideSelectors();
        }
        mStrokeWidthSliderContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.drawingToolbarFragment_undoButton)
    protected void onUndo() {
        // Without a listener, undo, clear and send do nothing.
        if (listener != null) {
            listener.onUndo();
        }
    }

    @OnClick(R.id.drawingToolbarFragment_clearButton)
    protected void onClear() {
        if (listener != null) {
            listener.onToolbarReset();
        }
    }

    @OnClick(R.id.drawingToolbarFragment_sendButton)
    protected void onSend() {
        if (listener != null) {
            listener.onSend();
        }
    }

    private void setTool(DrawingMode mode) {
        // Choosing the current tool again does nothing, and the listener gets no callback.
        if (mode != tool) {
            Drawable drawable = null;
            // Identify the drawable resource that we will use based on the new mode
            switch (mode) {
                case DRAW:
                    drawable = strokeWidthDrawable;
                    break;
                case ERASE:
                    drawable = eraserDrawable;
                    break;
            }
            if (drawable != null) {
                // Update the color filter
                ColorFilter colorFilter = null;
                // Only DRAW gets a filter; ERASE sets null, which removes any tint from the eraser
                // preview.
                switch (mode) {
                    case DRAW:
                        colorFilter = strokeColorFilter;
                        break;
                }
                drawable.setColorFilter(colorFilter);
            }
            mStrokeWidthImageView.setImageDrawable(drawable);
            // Levels are refreshed after the swap so the newly shown drawable reflects the slider.
            updateStrokeLevels();
            tool = mode;
            if (listener != null) {
                listener.onModeChanged(mode);
            }
        }
    }

    /**
     * Bound views are null before onCreateView and after onDestroyView, so this and hideSelectors
     * must only be called while the view exists.
     */
    public final void setSendEnabled(boolean enabled) {
        mSendButton.setEnabled(enabled);
    }

    public final void hideSelectors() {
        mToolContainer.setVisibility(View.GONE);
        mToolButton.setVisibility(View.VISIBLE);
        mStrokeWidthSliderContainer.setVisibility(View.GONE);
    }

    final void updateStrokeLevels() {
        int progress = mStrokeWidthSeekBar.getProgress();
        // Maps progress to a ScaleDrawable level from 3000 to 10000, so the indicator is drawn at
        // 30 to 100 percent of its size. With a max of 100, progress 50 gives 0.5 * 7000 + 3000 =
        // 6500.
        final float portion = (float) progress / mStrokeWidthSeekBar.getMax();
        // Apply to both stroke width indicators
        // Visual width range of the stroke indicators is scaled between [0.3, 1.0]
        int level =  (int) (portion * 7000) + 3000;
        strokeWidthDrawable.setLevel(level);
        eraserDrawable.setLevel(level);
    }

    public final void setStrokeColor(int color) {
        strokeColor = color;
        strokeColorFilter =
                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER);
        // The pencil preview is re-tinted even in erase mode so it shows the new color once the
        // pencil is chosen again. Only a visible pencil preview needs a redraw.
        strokeWidthDrawable.setColorFilter(strokeColorFilter);
        if (tool == DrawingMode.DRAW) {
            mStrokeWidthImageView.invalidate();
        }
    }
}
