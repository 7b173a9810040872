package io.melmetix.dsfm.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

/**
 * Routes the home screen's two buttons to MainActivity; they are not kept as fields, so unbind has
 * nothing to clear.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the method, if the bound layout lacks the view, so both ids
    // must exist in it.
    view = (View) finder.findRequiredView(source, R.id.mainActivity_newDrawingButton, "method 'createNewDrawing'");
    // The listener gets the target so the click reaches createNewDrawing on it.
    view.setOnClickListener(new MainNewDrawingClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.mainActivity_settingsButton, "method 'showSettingsActivity'");
    view.setOnClickListener(new MainSettingsClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
  }
}
