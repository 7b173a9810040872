/*
 * Base fragment bound to a ViewDrawingActivity while attached, giving subclasses access to that
 * activity's drawing; any other host is rejected in onAttach with a ClassCastException that names
 * the host.
 */
package io.melmetix.dsfm.activities;

import android.app.Activity;

import io.melmetix.dsfm.fragments.BaseFragment;
import io.melmetix.dsfm.models.realm.Drawing;

/**
 * A base fragment that must be attached to a {@link ViewDrawingActivity}.
 */
public abstract class ViewDrawingActivityFragment extends BaseFragment {
    protected ViewDrawingActivity activity;

    public ViewDrawingActivityFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.activity = (ViewDrawingActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be an instance of " + ViewDrawingActivity.class.getSimpleName() + ".");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so a detached fragment keeps no reference to the activity; getDrawing then
        // throws NullPointerException.
        activity = null;
    }

    /**
     * Reads the activity's field at call time, so the result is current but valid only between
     * onAttach and onDetach.
     */
    public final Drawing getDrawing() {
        return activity.drawing;
    }
}
