/*
 * Lists drawings in a RecyclerView, optionally preceded by a header row for one user, and maps
 * adapter positions to drawings by subtracting one when the header exists. It reports stable ids,
 * view type 0 for the header and 1 for drawings, and creates the matching holder for each type. It
 * binds the header with the user and each item with its drawing. When a view is recycled it calls
 * the holder's setup so loaded bitmaps are freed.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.realm.RealmResults;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;

/**
 * RecyclerView adapter for the gallery: an optional header for a {@link User}, followed by the {@link Drawing}s.
 */
public final class GalleryAdapter extends ContextRecyclerAdapter<Drawing, RecyclerView.ViewHolder> {

    public RealmResults<Drawing> drawings;
    /**
     * A null user means there is no header, and every position maps straight to drawings.
     */
    final User user;
    public ItemClickListener<User> userClickListener;
    public ItemClickListener<Drawing> drawingClickListener;

    public GalleryAdapter(Context context, RealmResults<Drawing> drawings, User user) {
        super(context);
        setHasStableIds(true);
        this.drawings = drawings;
        this.user = user;
    }

    public final boolean hasHeader() {
        return user != null;
    }

    private boolean isHeaderPosition(final int position) {
        return hasHeader() && position == 0;
    }

    private Drawing getDrawing(final int position) {
        // With a header, position 1 reads drawings[0]. Position 0 must not reach this method,
        // because it would ask for index -1.
        return drawings.get(position - (hasHeader() ? 1 : 0));
    }

    @Override
    public final int getItemCount() {
        return drawings.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public final long getItemId(final int position) {
        // Drawings use their database id as setHasStableIds expects, so rows keep their identity
        // across changes. The header uses its position, 0, and an empty list falls back to the
        // position.
        return isHeaderPosition(position) || drawings.isEmpty() ? position : getDrawing(position).getId();
    }

    @Override
    public final int getItemViewType(final int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Type 0 inflates the header layout; any other type gets a drawing tile.
        return viewType == 0 ? GalleryAdapter$HeaderViewHolder.create(context, parent)
                : GalleryAdapter$ItemViewHolder.create(context, parent);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GalleryAdapter$HeaderViewHolder) {
            ((GalleryAdapter$HeaderViewHolder) holder).bind(this, position, user);
        } else if (holder instanceof GalleryAdapter$ItemViewHolder) {
            final Drawing drawing = getDrawing(position);
            ((GalleryAdapter$ItemViewHolder) holder).bind(this, position, drawing);
        }
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // setup recycles the bitmaps the holder loaded, and it runs after the base class has
        // handled the recycle.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<?, ?>) holder).setup();
        }
    }
}
