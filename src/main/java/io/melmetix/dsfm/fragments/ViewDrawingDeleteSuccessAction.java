package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Finishes the screen once the drawing is deleted; the argument is not used.
 */
final class ViewDrawingDeleteSuccessAction implements Action1 {
    private final ViewDrawingFragment fragment;

    ViewDrawingDeleteSuccessAction(ViewDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object realm) {
        // Although named realm, the argument is unused; the same handler runs whatever the delete
        // emits.
        ViewDrawingFragment.onDrawingDeleted(fragment);
    }
}
