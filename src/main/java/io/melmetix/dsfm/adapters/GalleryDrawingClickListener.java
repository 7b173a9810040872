/*
 * Gallery tap handler that reads the drawing listener field when the tap happens, not when it is
 * created, so a listener set or cleared on the adapter after binding still takes effect.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import io.melmetix.dsfm.models.realm.Drawing;

/**
 * Holds the drawing and position captured at bind time and forwards the tap to the adapter's
 * drawing listener.
 */
final class GalleryDrawingClickListener implements View.OnClickListener {

    private final GalleryAdapter adapter;
    private final int position;
    private final Drawing drawing;

    private GalleryDrawingClickListener(GalleryAdapter adapter, int position, Drawing drawing) {
        this.adapter = adapter;
        this.position = position;
        this.drawing = drawing;
    }

    public static View.OnClickListener create(GalleryAdapter adapter, int position, Drawing drawing) {
        return new GalleryDrawingClickListener(adapter, position, drawing);
    }

    @Override
    public final void onClick(View view) {
        final ItemClickListener<Drawing> listener = adapter.drawingClickListener;
        // With no drawing listener set on the adapter, the tap is dropped without any effect.
        if (listener != null) {
            listener.onItemClick(view, position, drawing);
        }
    }
}
