package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Start action; the argument carries no value and is ignored.
 */
final class ViewDrawingStartAction implements Action1 {
    private final ViewDrawingFragment fragment;

    ViewDrawingStartAction(ViewDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object nil) {
        ViewDrawingFragment.onDeleteDrawingError(fragment);
    }
}
