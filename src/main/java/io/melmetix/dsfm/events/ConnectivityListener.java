/*
 * Callback receiving the current connected state from ConnectivityReceiver.
 */
package io.melmetix.dsfm.events;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean connected);
}
