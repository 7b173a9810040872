/*
 * Connects each toolbar widget in the inflated layout to the matching field of a
 * DrawingToolbarFragment and routes its clicks to the fragment's handler methods. bind looks up
 * every view by id under source and casts it to the field's type. For clickable views it installs
 * a DebouncingOnClickListener that calls the handler. unbind later clears the same fields, so the
 * fragment's bound fields are usable only between the two calls.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zynga.dsfm.R;

public class DrawingToolbarFragment$$ViewBinder<T extends DrawingToolbarFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView throws with the quoted field or method description when the id is
   * missing from source, and castView does likewise when the view is not of the field's type. A
   * layout change that drops or retypes a widget therefore fails here rather than later with a
   * null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawingToolbarFragment_toolButton, "field 'mToolButton' and method 'showHideToolSelector'");
    target.mToolButton = finder.castView(view, R.id.drawingToolbarFragment_toolButton, "field 'mToolButton'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showHideToolSelector();
      }
    });
    target.mToolContainer = finder.castView(finder.findRequiredView(source, R.id.drawingToolbarFragment_toolSelectorContainer, "field 'mToolContainer'"), R.id.drawingToolbarFragment_toolSelectorContainer, "field 'mToolContainer'");
    view = finder.findRequiredView(source, R.id.drawingToolbarFragment_pencilButton, "field 'mPencilButton' and method 'setPencilToolActive'");
    target.mPencilButton = finder.castView(view, R.id.drawingToolbarFragment_pencilButton, "field 'mPencilButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPencilToolActive();
      }
    });
    view = finder.findRequiredView(source, R.id.drawingToolbarFragment_eraserButton, "field 'mEraserButton' and method 'setEraserToolActive'");
    target.mEraserButton = finder.castView(view, R.id.drawingToolbarFragment_eraserButton, "field 'mEraserButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setEraserToolActive();
      }
    });
    target.mStrokeWidthImageView = finder.castView(finder.findRequiredView(source, R.id.drawingToolbarFragment_strokeWidthImageView, "field 'mStrokeWidthImageView'"), R.id.drawingToolbarFragment_strokeWidthImageView, "field 'mStrokeWidthImageView'");
    target.mStrokeWidthSliderContainer = finder.castView(finder.findRequiredView(source, R.id.drawingToolbarFragment_strokeWidthSliderContainer, "field 'mStrokeWidthSliderContainer'"), R.id.drawingToolbarFragment_strokeWidthSliderContainer, "field 'mStrokeWidthSliderContainer'");
    target.mStrokeWidthSeekBar = finder.castView(finder.findRequiredView(source, R.id.drawingToolbarFragment_strokeWidthSeekBar, "field 'mStrokeWidthSeekBar'"), R.id.drawingToolbarFragment_strokeWidthSeekBar, "field 'mStrokeWidthSeekBar'");
    view = finder.findRequiredView(source, R.id.drawingToolbarFragment_undoButton, "field 'mUndoButton' and method 'onUndo'");
    target.mUndoButton = finder.castView(view, R.id.drawingToolbarFragment_undoButton, "field 'mUndoButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUndo();
      }
    });
    view = finder.findRequiredView(source, R.id.drawingToolbarFragment_clearButton, "field 'mClearButton' and method 'onClear'");
    target.mClearButton = finder.castView(view, R.id.drawingToolbarFragment_clearButton, "field 'mClearButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClear();
      }
    });
    view = finder.findRequiredView(source, R.id.drawingToolbarFragment_sendButton, "field 'mSendButton' and method 'onSend'");
    // The send button field is declared as a plain View, so no cast is needed.
    target.mSendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSend();
      }
    });
    // The stroke width button has only a click handler and no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.drawingToolbarFragment_strokeWidthButton, "method 'showHideStrokeWidthSlider'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showHideStrokeWidthSlider();
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind remain attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolButton = null;
    target.mToolContainer = null;
    target.mPencilButton = null;
    target.mEraserButton = null;
    target.mStrokeWidthImageView = null;
    target.mStrokeWidthSliderContainer = null;
    target.mStrokeWidthSeekBar = null;
    target.mUndoButton = null;
    target.mClearButton = null;
    target.mSendButton = null;
  }
}
