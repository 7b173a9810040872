/*
 * Tap handler for one tile that forwards the tap, with the adapter and position, to the adapter's
 * tile manager.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import io.melmetix.dsfm.models.LetterTileManager;

final class TileClickListener implements View.OnClickListener {
    private final LetterTileManager.Tile tile;
    private final TileAdapter adapter;
    private final int position;

    private TileClickListener(LetterTileManager.Tile tile, TileAdapter adapter, int position) {
        this.tile = tile;
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(LetterTileManager.Tile tile, TileAdapter adapter,
                                              int position) {
        return new TileClickListener(tile, adapter, position);
    }

    @Override
    public final void onClick(View view) {
        // Enabled is checked at tap time, not at bind. This check is what blocks taps on disabled
        // tiles, because the listener sits on the item view, not on the disabled content
        // container.
        if (tile.isEnabled()) {
            adapter.tileManager.onClick(adapter, position, tile);
        }
    }
}
