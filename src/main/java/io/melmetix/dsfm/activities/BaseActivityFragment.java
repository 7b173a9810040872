/*
 * A fragment base that only attaches to a GuessResultsActivity, keeps that activity in
 * resultsActivity from onAttach to onDetach, and gives subclasses the drawing it holds.
 */
package io.melmetix.dsfm.activities;

import android.app.Activity;

import io.melmetix.dsfm.fragments.BaseFragment;
import io.melmetix.dsfm.models.realm.Drawing;

public abstract class BaseActivityFragment extends BaseFragment {

    // -----------------------------------------------------------------------------------------------------------------
    // Data
    // -----------------------------------------------------------------------------------------------------------------

    protected GuessResultsActivity resultsActivity;

    // -----------------------------------------------------------------------------------------------------------------
    // Life Cycle
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host of any other type fails here, and the catch rethrows with a message naming
            // the required class, so a wrong host stops attachment at once.
            resultsActivity = (GuessResultsActivity) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be an instance of " + GuessResultsActivity.class.getSimpleName() + ".");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropped on detach so the fragment no longer refers to the activity.
        resultsActivity = null;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Implementation
    // -----------------------------------------------------------------------------------------------------------------

    public final Drawing getDrawing() {
        // Only valid while attached: before onAttach or after onDetach resultsActivity is null and
        // this call throws.
        return resultsActivity.drawing;
    }
}
