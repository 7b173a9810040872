/*
 * Base fragment that keeps a typed DrawActivity reference from onAttach to onDetach; attaching it
 * to any other activity fails at once with a ClassCastException naming the host.
 */
package io.melmetix.dsfm.activities;

import android.app.Activity;

import io.melmetix.dsfm.fragments.BaseFragment;

/**
 * A base fragment that must be attached to a {@link DrawActivity}.
 */
public abstract class DrawActivityFragment extends BaseFragment {

    /**
     * Public, and null once the fragment is detached, so callers must not dereference it after
     * onDetach.
     */
    public DrawActivity activity;

    public DrawActivityFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.activity = (DrawActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be an instance of " + DrawActivity.class.getSimpleName() + ".");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }
}
