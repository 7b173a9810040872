/*
 * Maps seek bar progress onto the fragment's defaultStrokeWidth along a two-slope curve, then
 * calls updateStrokeLevels and reports the width to the tool listener.
 */
package io.melmetix.dsfm.fragments;

import android.widget.SeekBar;

final class StrokeWidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  final DrawingToolbarFragment fragment;

  StrokeWidthSeekBarListener(DrawingToolbarFragment fragment) {
    this.fragment = fragment;
  }


  @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    // Both branches give 0.028 at progress 50, so the curve has no jump; progress 25 gives 0.019,
    // 75 gives 0.114 and 100 gives 0.2.
    if (progress < 50) {
      //  Lower half: 0.01 -> 0.028
      fragment.defaultStrokeWidth = 0.01f + 0.018000001f * progress / 50f;
    }
    else {
      //  Upper half: 0.028 -> 0.2
      fragment.defaultStrokeWidth = 0.028f + 0.172f * (progress - 50f) / 50f;
    }

    // fromUser is not checked, so changes set from code also recompute and report the width.
    fragment.updateStrokeLevels();

    if (fragment.listener != null) {
      fragment.listener.onStrokeWidthChanged(fragment.defaultStrokeWidth);
    }
  }

  @Override public final void onStartTrackingTouch(SeekBar seekBar) { }

  @Override public final void onStopTrackingTouch(SeekBar seekBar) { }
}
