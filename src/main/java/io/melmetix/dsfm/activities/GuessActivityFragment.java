package io.melmetix.dsfm.activities;

import android.app.Activity;

import io.realm.Realm;
import io.melmetix.dsfm.fragments.BaseFragment;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;

/**
 * A base guessing fragment that must be attached to a {@link GuessActivity}.
 */
public abstract class GuessActivityFragment extends BaseFragment {
  /**
   * Set in onAttach; null before it and after onDetach.
   */
  protected GuessActivity activity;

  public GuessActivityFragment() {
    super();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      // Fails early with a clearer message if the host is not a GuessActivity.
      this.activity = (GuessActivity) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must be an instance of " + GuessActivity.class.getSimpleName() + ".");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    activity = null;
  }

  /**
   * Returns null when the fragment is not attached.
   */
  public final GuessActivity getGuessActivity () {
    return activity;
  }

  /**
   * Gets the realm instance of the attached activity.
   *
   * @return The {@link Realm} instance of the attached activity.
   */
  public final Realm getRealm() {
    // All of the getters and setters below read the attached activity, so calling them after
    // onDetach throws NullPointerException.
    return activity.realm;
  }

  /**
   * Null unless Messenger opened the screen.
   */
  public final com.facebook.messenger.MessengerThreadParams getSession() {
    return activity.session;
  }

  /**
   * Gets the drawing that the guess to be submitted associates with.
   *
   * @return The drawing that the guess to be submitted associates with.
   */
  public final Drawing getDrawing() {
    return activity.drawing;
  }

  /**
   * Gets the guess for the drawing.
   *
   * @return The guess to submit for the drawing.
   */
  public final Guess getGuess() {
    // Null until the guess is saved. Also null after recreation if the saved id is no longer
    // stored.
    return activity.guess;
  }

  /**
   * Gets the current guess word.
   *
   * @return the current value of guessWord
   */
  public final String getGuessWord() {
    // The guess word is stored in the activity's comment field, so it survives the fragment being
    // replaced.
    return activity.comment;
  }

  /**
   * Sets the guess word.
   *
   * @param guessWord the new value of guessWord
   */
  public final void setGuessWord(String guessWord) {
    // Writes the activity's comment, which finish sends as feedback once a guess exists; null or
    // empty sends nothing.
    activity.comment = guessWord;
  }
}
