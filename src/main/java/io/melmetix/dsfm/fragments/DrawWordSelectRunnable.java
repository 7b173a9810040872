/*
 * Runs a deferred word request: run subscribes to the captured observable, and when the flag is
 * set it first charges one coin through the user API and hands over the words only after that
 * charge emits. A failure of either the request or the charge reaches the fragment as
 * onWordsLoaded with null words, and both subscriptions are added to the fragment's subscriptions.
 */
package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.realm.User;

import java.util.List;

import rx.Observable;

/**
 * Deferred word request with the request and the coin-charge flag captured at creation.
 */
final class DrawWordSelectRunnable implements Runnable {
  private final DrawWordSelectFragment fragment;
  private final Observable callback;
  private final boolean animated;

  private DrawWordSelectRunnable(DrawWordSelectFragment fragment, Observable callback,
      boolean animated) {
    this.fragment = fragment;
    this.callback = callback;
    this.animated = animated;
  }

  public static Runnable create(DrawWordSelectFragment fragment, Observable callback,
      boolean animated) {
    return new DrawWordSelectRunnable(fragment, callback, animated);
  }

  @Override public void run() {
    rx.Subscription subscription = callback.subscribe(words -> {
      if (animated) {
        // a shuffle costs one coin
        rx.Subscription coinSubscription = User.API.incrementCoinCount(-1L).subscribe(
            new DrawWordSelectCallback(fragment, (List) words),
            error -> fragment.onWordsLoaded(null, error));
        fragment.subscriptions.add(coinSubscription);
      } else {
        fragment.onWordsLoaded((List) words, null);
      }
    }, error -> fragment.onWordsLoaded(null, (Throwable) error));
    fragment.subscriptions.add(subscription);
  }
}
