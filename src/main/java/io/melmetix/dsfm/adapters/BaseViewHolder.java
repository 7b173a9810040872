/*
 * Base for view holders whose bind starts by calling reset with the adapter's context, so a
 * recycled row drops the state left from its previous item.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<A extends ContextRecyclerAdapter, T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected void setup() {
    }

    protected abstract void reset(Context context);

    protected void bind(A adapter, int position, T item) {
        reset(adapter.context);
    }
}
