package io.melmetix.dsfm.services;

import rx.functions.Action1;

/**
 * Holds the tracker and method name, but does nothing with the result.
 */
final class ZTrackSuccessAction implements Action1 {
    private final ZTrack ztrack;
    private final String value;

    ZTrackSuccessAction(ZTrack ztrack, String value) {
        this.ztrack = ztrack;
        this.value = value;
    }

    @Override
    public final void call(Object result) {
    }
}
