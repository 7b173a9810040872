/*
 * Error callback for tracking requests; it holds the tracker and the call name, and its call
 * method ignores the error.
 */
package io.melmetix.dsfm.services;

import rx.functions.Action1;

final class ZTrackErrorAction implements Action1 {
    private final ZTrack ztrack;
    private final String methodName;

    ZTrackErrorAction(ZTrack ztrack, String methodName) {
        this.ztrack = ztrack;
        this.methodName = methodName;
    }

    @Override
    public final void call(Object error) {
    }

}
