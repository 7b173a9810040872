/*
 * Base adapter holding the context that view holders read in bind, plus an optional item click
 * listener for subclasses to call.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class ContextRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final Context context;
    public ItemClickListener<T> itemClickListener;

    public ContextRecyclerAdapter(Context context) {
        this.context = context;
    }
}
