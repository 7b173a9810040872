/*
 * Success callback for tracking requests; it keeps the tracker and the call name, and its call
 * method ignores the result.
 */
package io.melmetix.dsfm.services;

import rx.functions.Action1;

final class ZTrackSuccessAction implements Action1 {
    private final ZTrack ztrack;
    private final String methodName;

    ZTrackSuccessAction(ZTrack ztrack, String methodName) {
        this.ztrack = ztrack;
        this.methodName = methodName;
    }

    @Override
    public final void call(Object result) {
    }
}
