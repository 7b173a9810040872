/*
 * Captures the guess results adapter, position and guess when created. On a tap, it passes them
 * with the tapped view to the item view holder's static guess click handler; the private
 * constructor leaves create as the only entry point.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import io.melmetix.dsfm.models.realm.Guess;

final class GuessResultsClickListener implements View.OnClickListener {

    private final GuessResultsAdapter adapter;
    private final int position;
    private final Guess guess;

    private GuessResultsClickListener(GuessResultsAdapter adapter, int position, Guess guess) {
        this.adapter = adapter;
        this.position = position;
        this.guess = guess;
    }

    public static View.OnClickListener create(GuessResultsAdapter adapter, int position, Guess guess) {
        return new GuessResultsClickListener(adapter, position, guess);
    }

    @Override
    public final void onClick(View view) {
        GuessResultsAdapter$ItemViewHolder.onGuessClick(adapter, position, guess, view);
    }
}
