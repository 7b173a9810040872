package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Shows the deletion error; the argument carries no value and is ignored.
 */
final class ViewDrawingDeleteErrorAction implements Action1 {
    private final ViewDrawingFragment fragment;

    ViewDrawingDeleteErrorAction(ViewDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object nil) {
        // Whatever the failure emitted, the same static handler runs for the captured fragment.
        ViewDrawingFragment.onDeleteDrawingError(fragment);
    }
}
