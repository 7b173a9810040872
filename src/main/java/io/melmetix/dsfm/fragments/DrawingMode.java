/*
 * The two modes, DRAW and ERASE, that DrawingToolListener.onModeChanged reports.
 */
package io.melmetix.dsfm.fragments;

public enum DrawingMode {

  DRAW, ERASE;
}
