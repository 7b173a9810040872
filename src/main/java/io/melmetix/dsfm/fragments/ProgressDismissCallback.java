package io.melmetix.dsfm.fragments;

import d.c.b_2;

/**
 * Closes the HUD without touching the switch; the argument is ignored.
 */
final class ProgressDismissCallback implements b_2 {
    private final SettingsFragment fragment;

    ProgressDismissCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object user) {
        ProgressHud.dismissHud(fragment.getActivity());
    }
}
