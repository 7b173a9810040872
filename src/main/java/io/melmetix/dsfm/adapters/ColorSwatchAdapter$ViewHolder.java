/*
 * Draws one colour swatch row: bind decodes a base bitmap, tints it with the swatch colour and,
 * for the adapter's selected swatch, stacks an overlay on top, then installs a click listener for
 * that swatch and position. reset clears the listener, and setup recycles the bitmaps held by the
 * current image; the adapter calls setup when the view is recycled. onSwatchClick is where a tap
 * changes the adapter's shared selection fields and redraws the rows involved.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.models.realm.ColorSwatch;

public class ColorSwatchAdapter$ViewHolder extends BaseViewHolder<ColorSwatchAdapter, ColorSwatch> {
        private ColorSwatchAdapter$ViewHolder(View view) {
            super(view);

            // Fills colorView from the inflated layout; bind and setup both rely on it being set.
            ButterKnife.bind(this, view);
        }

        public static ColorSwatchAdapter$ViewHolder create(Context context, ViewGroup parent) {
            // Passing false leaves attaching to the RecyclerView; parent only supplies layout
            // parameters.
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_color_swatch_item, parent, false);

            return new ColorSwatchAdapter$ViewHolder(view);
        }

        @Override
        protected final void reset(Context context) {
            this.itemView.setOnClickListener(null);
        }

        @Override
        protected final void bind(ColorSwatchAdapter adapter, int position, ColorSwatch swatch) {
            super.bind(adapter, position, swatch);

            Resources resources = adapter.context.getResources();
            // Each bind decodes fresh bitmaps, so setup must free them once the holder is
            // recycled; the selected swatch gets its own base image.
            Bitmap swatchBitmap = swatch.equals(adapter.selectedSwatch) ?
                    BitmapFactory.decodeResource(resources, R.drawable.color_swatch_selected) :
                    BitmapFactory.decodeResource(resources, R.drawable.color_swatch);
            Drawable colorDrawable = new BitmapDrawable(resources, swatchBitmap);

            // SRC_IN keeps the base bitmap's alpha shape and paints it entirely in the swatch
            // colour, so the image works as a mask.
            colorDrawable.setColorFilter(new PorterDuffColorFilter(ColorSwatch.getColor(swatch), PorterDuff.Mode.SRC_IN));

            if (swatch.equals(adapter.selectedSwatch)) {
                Bitmap highlightBitmap = BitmapFactory.decodeResource(resources, R.drawable.color_swatch_selected_overlay);
                Drawable highlightDrawable = new BitmapDrawable(resources, highlightBitmap);

                // Array order is drawing order: the overlay sits above the tinted swatch.
                colorDrawable = new LayerDrawable(new Drawable[] {colorDrawable, highlightDrawable});
            }

            this.colorView.setImageDrawable(colorDrawable);

            this.itemView.setOnClickListener(ColorSwatchClickListener.create(adapter, swatch, position));
        }

        @Override
        protected final void setup() {
            super.setup();

            // The image view still holds these bitmaps after recycling, so the holder has to be
            // bound again before it is drawn.
            Drawable drawable = this.colorView.getDrawable();

            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

            } else if (drawable instanceof LayerDrawable) {
                // A LayerDrawable here comes from a selected swatch, whose tinted base and overlay
                // each carry a bitmap.
                for (int i = 0; i < ((LayerDrawable) drawable).getNumberOfLayers(); i++) {
                    Drawable layer = ((LayerDrawable) drawable).getDrawable(i);

                    if (layer instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) layer).getBitmap();

                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        }

        // Selects the tapped swatch, refreshes both affected items and forwards the click to the listener.
        static void onSwatchClick(ColorSwatchAdapter adapter, ColorSwatch swatch, int position, View view) {
            // With selection turned off the tap is ignored completely, including the item click
            // listener.
            if (adapter.selectable) {
                adapter.selectedSwatch = swatch;

                int previousPosition = adapter.selectedPosition;

                adapter.selectedPosition = position;

                // Both rows are redrawn so the old one loses its highlight and the new one gains
                // it; tapping the selected swatch again notifies the same row twice.
                adapter.notifyItemChanged(previousPosition);
                adapter.notifyItemChanged(position);

                ItemClickListener<ColorSwatch> listener = adapter.itemClickListener;

                if (listener != null) {
                    listener.onItemClick(view, position, swatch);
                }
            }
        }

        // -------------------------------------------------------------------------------------------------------------
        // UI References
        // -------------------------------------------------------------------------------------------------------------

        @Bind(R.id.colorSwatchItem_colorView) protected ImageView colorView;
    }
