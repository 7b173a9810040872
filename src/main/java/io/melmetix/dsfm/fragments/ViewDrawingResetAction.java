package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves all callers; the argument is ignored.
 */
final class ViewDrawingResetAction implements Action1 {

    private static final ViewDrawingResetAction INSTANCE = new ViewDrawingResetAction();

    private ViewDrawingResetAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object nil) {
        ViewDrawingFragment.onReportDrawingError();
    }
}
