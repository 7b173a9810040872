/*
 * A Guava Function that turns a Word into its id as a String through String.valueOf; getInstance
 * returns one shared instance, and any non-Word input throws ClassCastException.
 */
package io.melmetix.dsfm.fragments;

import com.google.common.base.Function;

import io.melmetix.dsfm.models.realm.Word;

final class WordFunction implements Function {

  private static final WordFunction INSTANCE = new WordFunction();

  private WordFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override public final Object apply(Object word) {
    return String.valueOf(((Word) word).getId());
  }
}
