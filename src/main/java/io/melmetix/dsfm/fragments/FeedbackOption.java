/*
 * Immutable item for the feedback list in one of two shapes, picked by the constructor; fields of
 * the other shape stay null.
 */
package io.melmetix.dsfm.fragments;

import android.graphics.drawable.Drawable;

final class FeedbackOption {

  protected final String title;
  protected final String label;
  protected final Drawable icon;
  /**
   * 1 for a title-only item, 2 for a label-and-icon item.
   */
  protected final int type;

  public FeedbackOption(String title) {
    this.type = 1;
    this.title = title;
    this.label = null;
    this.icon = null;
  }

  public FeedbackOption(String label, Drawable icon) {
    this.type = 2;
    this.title = null;
    this.label = label;
    this.icon = icon;
  }
}
