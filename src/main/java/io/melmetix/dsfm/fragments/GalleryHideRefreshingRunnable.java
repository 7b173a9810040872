package io.melmetix.dsfm.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Defers hiding the refresh spinner on the given layout until the runnable is run.
 */
final class GalleryHideRefreshingRunnable implements Runnable {

  private final SwipeRefreshLayout layout;

  private GalleryHideRefreshingRunnable(SwipeRefreshLayout layout) {
    this.layout = layout;
  }

  /**
   * Holds only the layout, not the fragment, so a queued run keeps no fragment reference.
   */
  public static Runnable create(SwipeRefreshLayout layout) {
    return new GalleryHideRefreshingRunnable(layout);
  }

  @Override public final void run() {
    GalleryFragment.hideRefreshing(layout);
  }
}
