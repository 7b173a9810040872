package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.realm.Word;

/**
 * Stateless function over Word values, shared as a single instance.
 */
final class WordFunction implements com.google.a.a.a_2 {

  private static final WordFunction INSTANCE = new WordFunction();

  private WordFunction() {}

  public static com.google.a.a.a_2 getInstance() {
    return INSTANCE;
  }

  @Override public final Object apply(Object word) {
    // The argument must be a Word; anything else throws ClassCastException.
    return DrawWordSelectFragment.access$1900((Word)word);
  }
}
