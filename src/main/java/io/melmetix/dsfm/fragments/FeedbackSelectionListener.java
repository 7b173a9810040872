/*
 * Callback that receives the chosen feedback item as a String.
 */
package io.melmetix.dsfm.fragments;

public interface FeedbackSelectionListener {

  void onItemSelected(String item);
}
