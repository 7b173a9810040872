package io.melmetix.dsfm.fragments;

import java.util.List;

/**
 * Callback that passes the captured word list to the fragment, ignoring the emitted value.
 */
final class DrawWordSelectCallback implements d.c.b_2 {
  private final DrawWordSelectFragment drawWordSelectFragment;
  private final List words;

  DrawWordSelectCallback(DrawWordSelectFragment drawWordSelectFragment, List words) {
    this.drawWordSelectFragment = drawWordSelectFragment;
    this.words = words;
  }

  @Override public void call(Object value) {
    DrawWordSelectFragment.setWords(drawWordSelectFragment, words);
  }
}
