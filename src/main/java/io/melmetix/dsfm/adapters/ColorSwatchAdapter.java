/*
 * Feeds a live Realm list of colour swatches to a RecyclerView and keeps one selected swatch with
 * its position, which holders read when drawing and update on a tap. A change listener on the
 * results reruns updateSelection, so the selection follows inserts, deletions and reordering, and
 * falls back to the first swatch when needed.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.view.ViewGroup;

import io.realm.RealmResults;
import io.melmetix.dsfm.models.realm.ColorSwatch;

public final class ColorSwatchAdapter extends ContextRecyclerAdapter<ColorSwatch, ColorSwatchAdapter$ViewHolder> {

    // -----------------------------------------------------------------------------------------------------------------
    // Data
    // -----------------------------------------------------------------------------------------------------------------

    public final RealmResults<ColorSwatch> swatches;
    /**
     * When false, taps on swatches neither change the selection nor reach the item click listener.
     */
    public boolean selectable = true;
    public ColorSwatch selectedSwatch = null;
    /**
     * -1 means nothing is selected; updateSelection and the holder's tap handler keep it in step
     * with selectedSwatch.
     */
    public int selectedPosition = -1;

    // -----------------------------------------------------------------------------------------------------------------
    // Life Cycle
    // -----------------------------------------------------------------------------------------------------------------

    public ColorSwatchAdapter(Context context, RealmResults<ColorSwatch> swatches) {
        super(context);

        // Ids come from getItemId, that is each swatch's own id, so they must be unique across the
        // list.
        setHasStableIds(true);

        this.swatches = swatches;
        // Picks an initial selection before listening, so the first swatch is selected from the
        // start when the list is not empty.
        this.updateSelection();

        this.swatches.addChangeListener(this::updateSelection);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // RecyclerAdapter Implementation
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public final ColorSwatchAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ColorSwatchAdapter$ViewHolder.create(context, parent);
    }

    @Override
    public final int getItemCount() {
        return swatches.size();
    }

    @Override
    public final void onBindViewHolder(ColorSwatchAdapter$ViewHolder holder, int position) {
        holder.bind(this, position, this.getSwatch(position));
    }

    @Override
    public final void onViewRecycled(ColorSwatchAdapter$ViewHolder holder) {
        super.onViewRecycled(holder);

        holder.setup();
    }

    @Override
    public final long getItemId(int position) {
        return this.getSwatch(position).getId();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Implementation
    // -----------------------------------------------------------------------------------------------------------------

    final void updateSelection() {
        // The branches are tested in order: empty list, selected swatch deleted, nothing selected
        // yet, selected swatch still present; the last can use indexOf without getting -1 because
        // the second branch has already handled a missing swatch.
        if (this.swatches.isEmpty()) {
            this.selectedSwatch = null;
            this.selectedPosition = -1;

            this.notifyDataSetChanged();

        } else if (this.selectedSwatch != null && !this.swatches.contains(this.selectedSwatch)) {
            // The selected swatch was deleted and selection falls back to the first swatch, e.g. a
            // deleted swatch at position 3 is reported removed at 3 and row 0 is redrawn as
            // selected.
            int currentPosition = this.selectedPosition;

            this.selectedSwatch = this.swatches.first();
            this.selectedPosition = 0;

            this.notifyItemRemoved(currentPosition);
            this.notifyItemChanged(this.selectedPosition);

        } else if (this.selectedSwatch == null) {
            this.selectedSwatch = this.swatches.first();
            this.selectedPosition = 0;

            // Swatches arrived in a list that was empty.
            this.notifyDataSetChanged();

        } else {
            // The selected swatch is still there, perhaps at another position after the change.
            this.selectedPosition = this.swatches.indexOf(this.selectedSwatch);

            this.notifyDataSetChanged();
        }
    }

    public final ColorSwatch getSwatch(int position) {
        return this.swatches.get(position);
    }
}
