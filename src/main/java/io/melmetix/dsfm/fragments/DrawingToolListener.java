/*
 * Callbacks out of the drawing toolbar; StrokeWidthSeekBarListener calls onStrokeWidthChanged with
 * each new width.
 */
package io.melmetix.dsfm.fragments;

public interface DrawingToolListener {

  void onModeChanged(DrawingMode mode);

  void onToolbarReset();

  void onStrokeWidthChanged(float strokeSize);

  void onUndo();

  void onSend();
}
