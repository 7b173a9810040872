package io.melmetix.dsfm.fragments;

import d.c.b_2;

/**
 * Stateless, so one shared instance serves all callers; the argument is ignored.
 */
final class ViewDrawingResetAction implements b_2 {

    private static final ViewDrawingResetAction INSTANCE = new ViewDrawingResetAction();

    private ViewDrawingResetAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object nil) {
        ViewDrawingFragment.access$2100();
    }
}
