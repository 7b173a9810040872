/*
 * Hands the draw fragment's own drawingPaths list to its caller, so paths the fragment adds later
 * show up without another call.
 */
package io.melmetix.dsfm.fragments;

import java.util.ArrayList;

import io.melmetix.dsfm.widgets.HasPathComponents;
import io.melmetix.dsfm.widgets.PathHolder;

final class PathComponentsProvider implements HasPathComponents {
  final DrawFragment fragment;

  PathComponentsProvider(DrawFragment fragment) {
    this.fragment = fragment;
  }

  @Override public ArrayList<PathHolder> getPathComponents() {
    return fragment.drawingPaths;
  }
}
