/*
 * Exposes a list of PathHolder entries, each pairing a Path with its Paint.
 */
package io.melmetix.dsfm.widgets;

import java.util.ArrayList;

public interface HasPathComponents {
    ArrayList<PathHolder> getPathComponents();
}
