package io.melmetix.dsfm.fragments;

import io.realm.z;

/**
 * Realm transaction whose body is delegated to the fragment; the realm argument is not passed on.
 */
final class GuessFragmentTransaction implements io.realm.ab {
    private final GuessFragment fragment;

    GuessFragmentTransaction(GuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(z realm) {
        GuessFragment.access$2400(fragment);
    }
}
