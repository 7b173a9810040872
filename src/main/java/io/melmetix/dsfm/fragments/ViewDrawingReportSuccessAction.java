package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Finishes the screen once the drawing is reported; the argument carries no value and is ignored.
 */
final class ViewDrawingReportSuccessAction implements Action1 {
    private final ViewDrawingFragment fragment;

    ViewDrawingReportSuccessAction(ViewDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object nil) {
        // Whatever the report call emitted, only the captured fragment reaches the handler.
        ViewDrawingFragment.onDrawingReported(fragment);
    }
}
