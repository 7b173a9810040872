/*
 * Keeps a single row of slots for a word, one per character, where letter slots start as disabled
 * placeholders and are filled in order by picked LetterTiles. Two parallel lists share positions:
 * mPlaceholderTiles never changes, while mPendingTiles holds either the placeholder or a picked
 * tile at each index, so removing a tile just puts the matching placeholder back. Each addition
 * checks whether every letter slot is filled; if so, all picked tiles are marked CORRECT or
 * INCORRECT, the bound RecyclerView plays an animation, and a right guess tells the
 * OnGuessListener once the animation ends.
 */
package io.melmetix.dsfm.models;

import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.zynga.dsfm.R;

import io.melmetix.dsfm.widgets.CenteredItemDecoration;
import io.melmetix.dsfm.widgets.FixedAspectRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PendingLetterTileManager extends LetterTileManager implements LetterTileManager.PendingTileHandler {

    /**
     * Built once from the word; index i always holds the placeholder for character i.
     */
    private final ArrayList<PlaceholderTile> mPlaceholderTiles = new ArrayList<>();

    private final ArrayList<LetterTile> mPendingTiles = new ArrayList<>();

    private final GridLayoutManager mLayoutManager;

    private OnRemovePendingTileListener mOnRemovePendingTileListener;

    OnGuessListener mOnGuessListener;

    public PendingLetterTileManager(final Context context, final String word) {
        super(context, word);
        // One span per character keeps the whole word on one row; an empty word would give zero
        // spans, which GridLayoutManager rejects.
        mLayoutManager = new GridLayoutManager(context, word.length());
        generateTiles();
    }

    /**
     * Non-letter characters such as spaces also get placeholders, and these stay in place because
     * getNextInsertionIndex skips them.
     */
    private void generateTiles() {
        for (char letter : getWord().toCharArray()) {
            final PlaceholderTile placeholderTile = new PlaceholderTile(letter);
            mPlaceholderTiles.add(placeholderTile);
            mPendingTiles.add(placeholderTile);
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * The row gets at least TILES_PER_ROW spaces, so "cat" (3 tiles) uses 7 while "strawberry"
     * uses 10; the same count goes to the centering decoration and, when the view supports it, its
     * aspect ratio.
     */
    @Override
    public void bindTo(final RecyclerView recyclerView) {
        super.bindTo(recyclerView);
        final int spacesPerRow = Math.max(getTileCount(), LetterTileManager.TILES_PER_ROW);
        recyclerView.addItemDecoration(new CenteredItemDecoration(spacesPerRow));
        if (recyclerView instanceof FixedAspectRecyclerView) {
            ((FixedAspectRecyclerView) recyclerView).setAspectRatio(spacesPerRow);
        }
    }

    @Override
    public int getTileCount() {
        return getWord().length();
    }

    @Override
    public Tile getTile(int position) {
        return mPendingTiles.get(position);
    }

    /**
     * The tile is taken out before the listener is told, so the listener sees the slot already
     * back to its placeholder.
     */
    @Override
    public void onClick(final RecyclerView.Adapter adapter, final int position, final Tile tile) {
        removePendingTileAt(adapter, position);
        if (mOnRemovePendingTileListener != null) {
            mOnRemovePendingTileListener.onPendingTileRemoved(tile);
        }
    }

    public void setOnRemovePendingTileListener(@Nullable final OnRemovePendingTileListener listener) {
        mOnRemovePendingTileListener = listener;
    }

    public void setOnGuessListener(@Nullable final OnGuessListener onGuessListener) {
        mOnGuessListener = onGuessListener;
    }

    /**
     * Slots are replaced in place, so indices stay stable and the forward loop reaches every slot;
     * each removal also resets the remaining tiles to NORMAL.
     */
    @Override
    public void clearPendingTiles() {
        for (int position = 0; position < mPendingTiles.size(); position++) {
            final LetterTile tile = mPendingTiles.get(position);
            if (!(tile instanceof PlaceholderTile)) {
                removePendingTileAt(getTileAdapter(), position);
            }
        }
    }

    @Override
    public boolean addPendingTile(final LetterTile letterTile) {
        // LetterTile does not override equals, so this is an identity check: the same tile object
        // cannot be placed twice.
        if (mPendingTiles.contains(letterTile)) {
            return false;
        }
        final int position = getNextInsertionIndex();
        int lastIndex = mPendingTiles.size();
        if (position == lastIndex) {
            return false; // No room to insert tile
        }
        mPendingTiles.set(position, letterTile);
        // When this add completes the guess, the state change inside checkGuessComplete already
        // notifies this slot, so the extra notify is skipped.
        if (!checkGuessComplete()) {
            getTileAdapter().notifyItemChanged(position);
        }
        return true;
    }

    @Override
    public boolean removePendingTile(final LetterTile letterTile) {
        final int position = mPendingTiles.indexOf(letterTile);
        if (position < 0) {
            return false; // Does not exist
        }
        removePendingTileAt(getTileAdapter(), position);
        return true;
    }

    /**
     * The removed tile goes back to NORMAL so it shows no stale result if picked again, and every
     * other picked tile also returns to NORMAL because the guess is no longer complete.
     */
    private void removePendingTileAt(RecyclerView.Adapter adapter, final int position) {
        final PlaceholderTile placeholder = mPlaceholderTiles.get(position);
        final LetterTile previousTile = mPendingTiles.set(position, placeholder);
        previousTile.setState(LetterTile.State.NORMAL);
        adapter.notifyItemChanged(position);
        setPendingTileStates(LetterTile.State.NORMAL);
    }

    /**
     * Only tiles whose state actually changes are redrawn; placeholders are never touched.
     */
    private void setPendingTileStates(final LetterTile.State state) {
        for (int i = 0; i < mPendingTiles.size(); i++) {
            final LetterTile tile = mPendingTiles.get(i);
            if (!(tile instanceof PlaceholderTile) && tile.getState() != state) {
                tile.setState(state);
                getTileAdapter().notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the first placeholder whose character is a letter; for "ice cream" with "ice"
     * picked, slot 3 (the space) is skipped and 4 is returned. Returns the list size when no such
     * slot remains.
     */
    private int getNextInsertionIndex() {
        for (int i = 0; i < mPendingTiles.size(); i++) {
            final LetterTile tile = mPendingTiles.get(i);
            if (tile instanceof PlaceholderTile && Character.isLetter(tile.getLetter())) {
                return i;
            }
        }
        return mPendingTiles.size();
    }

    private List<LetterTile> getNonPlaceholderTiles() {
        final ArrayList<LetterTile> nonPlaceholders = new ArrayList<>();
        for (final LetterTile tile : mPendingTiles) {
            if (!(tile instanceof PlaceholderTile)) {
                nonPlaceholders.add(tile);
            }
        }
        return nonPlaceholders;
    }

    private boolean checkGuessComplete() {
        final List<LetterTile> nonPlaceholders = getNonPlaceholderTiles();
        // Counts every slot holding a letter, whether placeholder or picked. For "ice cream", 7
        // picks give 7 against 8 because one letter placeholder is left, so the guess is not
        // complete; the 8th pick gives 8 against 8.
        final Collection<LetterTile> letterTiles = Collections2.filter(mPendingTiles, new Predicate<LetterTile>() {
            @Override
            public boolean apply(final LetterTile tile) {
                return tile != null && Character.isLetter(tile.getLetter());
            }
        });
        if (nonPlaceholders.size() != letterTiles.size()) {
            return false;
        }
        // Non-letters are dropped from the word, as they have no slot to fill, and case is
        // ignored, so "Ice-Cream" matches the picked tiles "icecream".
        final boolean isCorrect = getWord().replaceAll("\\P{L}+", "")
                .equalsIgnoreCase(String.valueOf(LetterTile.toCharArray(nonPlaceholders)));
        setPendingTileStates(isCorrect ? LetterTile.State.CORRECT : LetterTile.State.INCORRECT);
        final Animation animation;
        // On a right guess the listener fires only when the animation ends, not at once.
        if (isCorrect) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.guess_correct);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mOnGuessListener != null) {
                        mOnGuessListener.onWordGuessed();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.guess_incorrect);
            // A wrong guess also vibrates for 300 ms when the device has a vibrator.
            final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(300);
            }

        }
        // Requires bindTo to have been called, since the view is null until then.
        getRecyclerView().startAnimation(animation);
        // True means every letter slot is filled, whether the guess was right or wrong.
        return true;
    }

    public interface OnGuessListener {
        void onWordGuessed();
    }

    /**
     * Keeps the word's own character so slots can be told apart as letters or spacing, and reports
     * itself as always disabled.
     */
    public static class PlaceholderTile extends LetterTile {
        public PlaceholderTile(char character) {
            super(character);
        }

        @Override
        public boolean isEnabled() {
            return false;
        }
    }

}
