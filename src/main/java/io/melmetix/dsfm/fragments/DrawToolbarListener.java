/*
 * Maps drawing toolbar events onto the draw fragment: mode changes set stroke colour and swatch
 * availability, width changes set stroke width, and reset, undo and send go to fragment methods.
 */
package io.melmetix.dsfm.fragments;

import android.graphics.Color;
import android.view.View;

import io.melmetix.dsfm.models.realm.ColorSwatch;

final class DrawToolbarListener implements DrawingToolListener {
  final DrawFragment fragment;

  DrawToolbarListener(DrawFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onModeChanged(DrawingMode drawingMode) {
    // DRAW takes the colour of the currently selected swatch and ERASE paints white; any other
    // mode leaves the stroke colour unchanged.
    switch (drawingMode) {
      case DRAW:
        fragment.strokeColor = ColorSwatch.getColor(fragment.colorSwatchAdapter.selectedSwatch);
        break;
      case ERASE:
        fragment.strokeColor = Color.WHITE;
        break;
      default:
        break;
    }
    // Only DRAW mode allows swatch picks; other modes show the disabled overlay.
    boolean visible = drawingMode == DrawingMode.DRAW;
    fragment.colorSwatchAdapter.selectable = visible;
    fragment.mColorSwatchDisabledView.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onStrokeWidthChanged(float strokeWidth) {
    fragment.strokeWidth = strokeWidth;
  }

  @Override
  public void onToolbarReset() {
    fragment.confirmClearDrawing();
  }

  @Override
  public void onUndo() {
    fragment.undoLastPath();
  }

  @Override
  public void onSend() {
    fragment.submitDrawing();
  }
}
