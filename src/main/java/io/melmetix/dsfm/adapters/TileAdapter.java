/*
 * Adapter showing the tiles of a letter tile manager: the count and each bound tile come from the
 * manager, and the view holders handle styling and taps.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.view.ViewGroup;

import io.melmetix.dsfm.models.LetterTileManager;

public final class TileAdapter extends ContextRecyclerAdapter<LetterTileManager.Tile, TileAdapter$TileViewHolder> {
    final LetterTileManager tileManager;

    /**
     * Stable ids are the positions, so the tile at position 3 always reports id 3, and a changed
     * tile in a slot is treated as the same item.
     */
    @Override public final long getItemId(int position) {
        return position;
    }

    @Override public final int getItemCount() {
        return tileManager.getTileCount();
    }

    @Override
    public final TileAdapter$TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TileAdapter$TileViewHolder.create(context, parent);
    }

    @Override
    public final void onBindViewHolder(TileAdapter$TileViewHolder holder, int position) {
        holder.bind(this, position, tileManager.getTile(position));
    }

    public TileAdapter(Context context, LetterTileManager tileManager) {
        super(context);
        // setHasStableIds is called before tileManager is assigned, so it must not read that field.
        setHasStableIds(true);
        this.tileManager = tileManager;
    }
}
