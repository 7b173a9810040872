package io.melmetix.dsfm.adapters;

import android.view.View;

import io.melmetix.dsfm.models.realm.Drawing;

/**
 * Same capture as the drawing listener, for the info view; the adapter's drawing listener tells
 * the two apart by the view's id.
 */
final class GalleryDrawingActionClickListener implements View.OnClickListener {

    private final GalleryAdapter adapter;
    private final int position;
    private final Drawing drawing;

    private GalleryDrawingActionClickListener(GalleryAdapter adapter, int position, Drawing drawing) {
        this.adapter = adapter;
        this.position = position;
        this.drawing = drawing;
    }

    public static View.OnClickListener create(GalleryAdapter adapter, int position, Drawing drawing) {
        return new GalleryDrawingActionClickListener(adapter, position, drawing);
    }

    @Override
    public final void onClick(View view) {
        final ItemClickListener<Drawing> listener = adapter.drawingClickListener;
        if (listener != null) {
            listener.onItemClick(view, position, drawing);
        }
    }
}
