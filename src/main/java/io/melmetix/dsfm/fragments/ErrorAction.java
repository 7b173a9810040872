package io.melmetix.dsfm.fragments;

import d.c.b_2;

/**
 * Shared stateless error action; the cast throws ClassCastException if a non-Throwable arrives.
 */
final class ErrorAction implements b_2 {

    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        GuessFragment.access$2600((Throwable) throwable);
    }
}
