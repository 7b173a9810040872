package io.melmetix.dsfm.fragments;

import d.c.b_2;

/**
 * Stateless action shared as a single instance; the argument it receives is ignored.
 */
final class ResetAction implements b_2 {

    private static final ResetAction INSTANCE = new ResetAction();

    private ResetAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object realm) {
        GuessFragment.access$2700();
    }
}
