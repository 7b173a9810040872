package io.melmetix.dsfm.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import io.melmetix.dsfm.activities.BaseActivity;

import rx.subscriptions.CompositeSubscription;

/**
 * Base fragment which holds the subscriptions of its view and
 * offers helpers for the action bar.
 */
public abstract class BaseFragment extends Fragment
{
    /**
     * Recreated whenever absent or already unsubscribed, so each new view gets a
     * fresh container.
     */
    protected CompositeSubscription subscriptions;

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Initialize the subscriptions container if necessary
        if(this.subscriptions == null || this.subscriptions.isUnsubscribed()) {
            // A container that was cleared in onDestroyView is replaced here when the view is
            // recreated.
            this.subscriptions = new CompositeSubscription();
        }
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();

        // Remove all subscriptions to allow for garbage collection
        if(this.subscriptions != null) {
            // Runs on every view teardown so requests started for this view cannot outlive it.
            this.subscriptions.unsubscribe();
        }
    }

    public final android.support.v7.app.ActionBar getActionBar()
    {
        // The cast assumes the host activity is of type AppCompatActivity; any other host throws
        // ClassCastException.
        final android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity)this.getActivity();
        // Returns null when the fragment is detached.
        return activity == null? null : activity.getSupportActionBar();
    }

    public final void setTitle(final CharSequence title)
    {
        final Activity activity = this.getActivity();

        // BaseActivity hosts set the title through their own method; other hosts fall back to the
        // action bar.
        if(activity instanceof BaseActivity) {
            ((BaseActivity)activity).setActionBarTitle(title);
        }
        else {
            final android.support.v7.app.ActionBar actionBar = this.getActionBar();
            if(actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    public final void hideActionBar()
    {
        final android.support.v7.app.ActionBar actionBar = this.getActionBar();

        // Does nothing when detached or when the host has no action bar.
        if(actionBar != null) {
            actionBar.hide();
        }
    }
}
