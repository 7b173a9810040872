package io.melmetix.dsfm.fragments;

import rx.functions.Action1;

/**
 * Refresh action for realm changes; the realm argument is not used.
 */
final class ViewDrawingRefreshAction implements Action1 {
    private final ViewDrawingFragment fragment;

    ViewDrawingRefreshAction(ViewDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object realm) {
        ViewDrawingFragment.onDrawingDeleted(fragment);
    }
}
