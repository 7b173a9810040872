package io.melmetix.dsfm.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Defers showing the refresh spinner on the given layout until the runnable is run.
 */
final class GalleryRefreshRunnable implements Runnable {

  private final SwipeRefreshLayout layout;

  private GalleryRefreshRunnable(SwipeRefreshLayout layout) {
    this.layout = layout;
  }

  public static Runnable create(SwipeRefreshLayout layout) {
    return new GalleryRefreshRunnable(layout);
  }

  @Override public final void run() {
    GalleryFragment.showRefreshing(layout);
  }
}
