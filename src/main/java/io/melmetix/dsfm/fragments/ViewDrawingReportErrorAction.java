/*
 * Error callback for reporting a drawing, shared as one instance because it holds no fragment. It
 * calls the static error handler and ignores its argument.
 */
package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

final class ViewDrawingReportErrorAction implements Action1 {

    private static final ViewDrawingReportErrorAction INSTANCE = new ViewDrawingReportErrorAction();

    private ViewDrawingReportErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object nil) {
        ViewDrawingFragment.onReportDrawingError();
    }
}
