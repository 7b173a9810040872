/*
 * Reacts to a completed word by skipping playback to its end and then submitting a successful
 * guess with the time taken.
 */
package io.melmetix.dsfm.fragments;

import io.melmetix.dsfm.models.PendingLetterTileManager;

final class WordGuessedListener implements PendingLetterTileManager.OnGuessListener {

    private final GuessFragment fragment;

    private WordGuessedListener(GuessFragment fragment) {
        this.fragment = fragment;
    }

    public static PendingLetterTileManager.OnGuessListener create(GuessFragment fragment) {
        return new WordGuessedListener(fragment);
    }

    @Override
    public void onWordGuessed() {
        // the word was guessed, submit a successful guess
        fragment.playbackManager.skipToEnd(true);
        // elapsedTime is a base timestamp, and zero means none was set, so 0 ms is submitted.
        // Example: base 10000 and now 15000 give 5000 ms.
        fragment.submitGuess(true, fragment.elapsedTime != 0L ? System.currentTimeMillis() - fragment.elapsedTime : 0L);
    }
}
