package io.melmetix.dsfm.fragments;

/**
 * Deferred call that shows the word selection with the callback and animation flag captured at
 * creation.
 */
final class DrawWordSelectRunnable implements Runnable {
  private final DrawWordSelectFragment fragment;
  private final d.a_2 callback;
  private final boolean animated;

  private DrawWordSelectRunnable(DrawWordSelectFragment fragment, d.a_2 callback,
      boolean animated) {
    this.fragment = fragment;
    this.callback = callback;
    this.animated = animated;
  }

  public static Runnable create(DrawWordSelectFragment fragment, d.a_2 callback,
      boolean animated) {
    return new DrawWordSelectRunnable(fragment, callback, animated);
  }

  @Override public void run() {
    DrawWordSelectFragment.showWordSelect(fragment, callback, animated);
  }
}
