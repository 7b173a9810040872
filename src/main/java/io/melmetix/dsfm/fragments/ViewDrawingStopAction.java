package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Stop action; the argument carries no value and is ignored.
 */
final class ViewDrawingStopAction implements Action1 {
    private final ViewDrawingFragment fragment;

    ViewDrawingStopAction(ViewDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object nil) {
        ViewDrawingFragment.onDrawingReported(fragment);
    }
}
