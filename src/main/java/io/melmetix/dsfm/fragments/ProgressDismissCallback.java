/*
 * Closes the activity's progress HUD when the privacy request emits; the emitted user itself is
 * ignored.
 */
package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

final class ProgressDismissCallback implements Action1 {
    private final SettingsFragment fragment;

    ProgressDismissCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object user) {
        ProgressHud.dismissHud(fragment.getActivity());
    }
}
