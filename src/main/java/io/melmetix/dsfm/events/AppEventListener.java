/*
 * Callbacks AppEventReceiver invokes for resume, background and final close.
 */
package io.melmetix.dsfm.events;

public interface AppEventListener {

    void onWarmStart();

    void onBackground();

    void onColdClose();

}
