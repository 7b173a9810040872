package io.melmetix.dsfm.fragments;

import java.util.List;

import rx.functions.Action1;

/**
 * Callback that passes the captured word list to the fragment as loaded, ignoring the emitted value.
 */
final class DrawWordSelectCallback implements Action1 {
  private final DrawWordSelectFragment drawWordSelectFragment;
  private final List words;

  DrawWordSelectCallback(DrawWordSelectFragment drawWordSelectFragment, List words) {
    this.drawWordSelectFragment = drawWordSelectFragment;
    this.words = words;
  }

  @Override public void call(Object value) {
    drawWordSelectFragment.onWordsLoaded(words, null);
  }
}
