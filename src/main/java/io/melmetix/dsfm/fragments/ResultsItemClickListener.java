/*
 * List item click handler that opens the guesser's profile. The item is cast to Guess, so the
 * adapter must pass only Guess items; the view and position are ignored.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import io.melmetix.dsfm.adapters.ItemClickListener;
import io.melmetix.dsfm.models.realm.Guess;

final class ResultsItemClickListener implements ItemClickListener {
    private final GuessResultsFragment fragment;

    ResultsItemClickListener(GuessResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        fragment.openUserProfile(((Guess) item).getUser());
    }
}
