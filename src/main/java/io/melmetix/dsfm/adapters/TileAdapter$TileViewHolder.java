/*
 * Row view for one letter tile: create inflates the tile layout and binds its views. bind first
 * resets every view to a plain enabled letter tile, then styles it for the tile's kind and
 * attaches a click listener. Bomb, image, placeholder and letter tiles each change a different set
 * of views, so the reset is what stops a recycled holder from showing the look of its previous
 * tile.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.models.LetterTileManager;
import io.melmetix.dsfm.models.PendingLetterTileManager;
import io.melmetix.dsfm.models.PoolLetterTileManager;

public class TileAdapter$TileViewHolder extends BaseViewHolder<TileAdapter, LetterTileManager.Tile> {
    @Bind(R.id.guessTile_contentContainer) protected View contentContainer;
    @Bind(R.id.guessTile_letterTextView) protected TextView letterTextView;
    @Bind(R.id.guessTile_imageView) protected ImageView imageView;
    @Bind(R.id.guessTile_bombCountContainer) protected View bombCountContainer;
    @Bind(R.id.guessTile_bombCountTextView) protected TextView bombCountTextView;

    private TileAdapter$TileViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static TileAdapter$TileViewHolder create(Context context, ViewGroup parent) {
        final View itemView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_guess_tile, parent, false);
        return new TileAdapter$TileViewHolder(itemView);
    }

    /**
     * Puts every view back to the defaults the bind branches assume: letter shown, image and bomb
     * count hidden, default background, and no click listener.
     */
    @Override protected final void reset(Context context) {
        itemView.setOnClickListener(null);
        contentContainer.setEnabled(true);
        contentContainer.setBackgroundResource(R.drawable.letter_tile_background);
        letterTextView.setVisibility(View.VISIBLE);
        letterTextView.setText(null);
        imageView.setVisibility(View.GONE);
        imageView.setImageDrawable(null);
        bombCountContainer.setVisibility(View.GONE);
        bombCountTextView.setText(null);
    }

    @Override protected final void bind(TileAdapter adapter, int position, LetterTileManager.Tile tile) {
        super.bind(adapter, position, tile);

        // A null tile disables the container and returns with the reset look and no click
        // listener, so the empty slot ignores taps.
        contentContainer.setEnabled(tile != null && tile.isEnabled());

        if (tile == null) {
            return;
        }

        // The listener captures this tile and position, and it is replaced on every bind.
        itemView.setOnClickListener(TileClickListener.create(tile, adapter, position));

        if (tile instanceof PoolLetterTileManager.BombTile) {
            bombCountContainer.setVisibility(View.VISIBLE);
            long bombCount = ((PoolLetterTileManager.BombTile) tile).getBombCount();
            // Counts of ten or more are capped: 7 shows as "7", while 12 shows as "9+".
            String displayText = bombCount < 10
                    ? String.valueOf(bombCount)
                    : "9+";
            bombCountTextView.setText(displayText);
        }

        // Image tiles are checked before placeholders and letters, so a tile that matches more
        // than one kind gets the image look. The bomb count above is set separately and can show
        // alongside any of these.
        if (tile instanceof LetterTileManager.ImageTile) {
            final LetterTileManager.ImageTile imageTile = (LetterTileManager.ImageTile) tile;

            letterTextView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(imageTile.getScaleType());
            imageView.setImageResource(imageTile.getImageResId());
            contentContainer.setBackgroundResource(imageTile.getBackgroundResId());

        } else if (tile instanceof PendingLetterTileManager.PlaceholderTile) {
            if (((PendingLetterTileManager.PlaceholderTile) tile).isWhitespace()) {
                // A whitespace placeholder gets no background at all, so only blank space shows.
                contentContainer.setBackground(null);
            } else {
                contentContainer.setBackgroundResource(R.drawable.letter_tile_background_placeholder);
            }

        } else if (tile instanceof LetterTileManager.LetterTile) {
            final LetterTileManager.LetterTile letterTile = (LetterTileManager.LetterTile) tile;

            // States other than CORRECT and INCORRECT keep the default background set by reset.
            switch (letterTile.getState()) {
                case CORRECT:
                    contentContainer.setBackgroundResource(R.drawable.letter_tile_background_correct);
                    break;

                case INCORRECT:
                    contentContainer.setBackgroundResource(R.drawable.letter_tile_background_incorrect);
                    break;
            }

            letterTextView.setText(String.valueOf(letterTile.getLetter()));
        }
    }
}
