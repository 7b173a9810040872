/*
 * Connects the six layout views used by DrawFragment to its fields. bind looks each one up by id
 * in the source view and stores it, casting only where the field is narrower than View. unbind
 * clears the same six fields, so the fragment holds no view references once its view is gone.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zynga.dsfm.R;

public class DrawFragment$$ViewBinder<T extends DrawFragment> implements ViewBinder<T> {
  @Override 
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is ButterKnife's lookup for non-optional bindings, and the quoted text
    // names the field in its error if the id is absent.
    view = finder.findRequiredView(source, R.id.drawFragment_colorSwatchesRecyclerView, "field 'mColorSwatchRecyclerView'");
    target.mColorSwatchRecyclerView = finder.castView(view, R.id.drawFragment_colorSwatchesRecyclerView, "field 'mColorSwatchRecyclerView'");
    view = finder.findRequiredView(source, R.id.drawFragment_colorSwatchDisabledView, "field 'mColorSwatchDisabledView'");
    // Fields typed as plain View take the found view directly, with no castView step.
    target.mColorSwatchDisabledView = view;
    view = finder.findRequiredView(source, R.id.drawFragment_drawingCanvas, "field 'mDrawingCanvas'");
    target.mDrawingCanvas = finder.castView(view, R.id.drawFragment_drawingCanvas, "field 'mDrawingCanvas'");
    view = finder.findRequiredView(source, R.id.drawFragment_drawingInstructionsView, "field 'mDrawingInstructionsView'");
    target.mDrawingInstructionsView = view;
    view = finder.findRequiredView(source, R.id.drawFragment_drawWordIntroView, "field 'mDrawWordIntroView'");
    target.mDrawWordIntroView = view;
    view = finder.findRequiredView(source, R.id.drawFragment_drawWordIntroTextView, "field 'mDrawWordIntroTextView'");
    target.mDrawWordIntroTextView = finder.castView(view, R.id.drawFragment_drawWordIntroTextView, "field 'mDrawWordIntroTextView'");
  }

  /**
   * Must clear every field that bind sets, or an old view stays referenced after the view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.mColorSwatchRecyclerView = null;
    target.mColorSwatchDisabledView = null;
    target.mDrawingCanvas = null;
    target.mDrawingInstructionsView = null;
    target.mDrawWordIntroView = null;
    target.mDrawWordIntroTextView = null;
  }
}
