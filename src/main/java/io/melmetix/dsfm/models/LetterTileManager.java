/*
 * Holds a word and the Context it was built with, creates a TileAdapter that is handed this
 * manager, and wires a RecyclerView to that adapter and to a layout manager that each subclass
 * supplies. Subclasses decide how many tiles exist, which Tile sits at each position and what a
 * click does. The shared tile types carry only display data: an enabled flag, a letter with a
 * NORMAL, INCORRECT or CORRECT state, or drawable ids with a scale type. getRecyclerView returns
 * null until bindTo has run, so any subclass work on the view must come after binding.
 */
package io.melmetix.dsfm.models;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import io.melmetix.dsfm.adapters.TileAdapter;

import java.util.List;

public abstract class LetterTileManager {

    /**
     * Minimum number of tile spaces in a row; PendingLetterTileManager uses it as a floor when
     * sizing its row.
     */
    protected static final int TILES_PER_ROW = 7;

    private final String mWord;

    private final Context mContext;

    private RecyclerView mRecyclerView;

    private final TileAdapter mTileAdapter;

    /**
     * In PendingLetterTileManager, add and remove return false when nothing changed: the tile was
     * already present, no free slot was left, or the tile was not found.
     */
    public interface PendingTileHandler {
        boolean addPendingTile(final LetterTile letterTile);

        boolean removePendingTile(final LetterTile letterTile);

        void clearPendingTiles();
    }

    public interface OnRemovePendingTileListener {
        void onPendingTileRemoved(final Tile tile);
    }

    public static abstract class Tile {
        private boolean mEnabled = true;

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(final boolean enabled) {
            mEnabled = enabled;
        }
    }

    public static class LetterTile extends Tile {
        public enum State {
            NORMAL,
            INCORRECT,
            CORRECT
        }

        private final char mLetter;

        private State mState = State.NORMAL;

        public LetterTile(char letter) {
            mLetter = letter;
        }

        public char getLetter() {
            return mLetter;
        }

        public boolean isWhitespace() {
            return Character.isWhitespace(mLetter);
        }

        public State getState() {
            return mState;
        }

        public void setState(final State state) {
            mState = state;
        }

        /**
         * Copies the letters in list order; an empty list gives an empty array.
         */
        public static char[] toCharArray(final List<? extends LetterTile> tiles) {
            char[] charArray = new char[tiles.size()];
            for (int i = 0; i < tiles.size(); i++) {
                charArray[i] = tiles.get(i).getLetter();
            }
            return charArray;
        }
    }

    public static class ImageTile extends Tile {

        @DrawableRes
        private final int mImageResId;

        @DrawableRes
        private int mBackgroundResId = 0;

        public ImageTile(int resId) {
            mImageResId = resId;
        }

        public int getImageResId() {
            return mImageResId;
        }

        public int getBackgroundResId() {
            return mBackgroundResId;
        }

        public void setBackgroundResId(int backgroundResId) {
            mBackgroundResId = backgroundResId;
        }

        private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

        public ImageView.ScaleType getScaleType() {
            return mScaleType;
        }

        public void setScaleType(final ImageView.ScaleType scaleType) {
            mScaleType = scaleType;
        }
    }

    /**
     * The adapter is built here with this manager before any subclass constructor body runs, so
     * subclass fields are still unset while TileAdapter's constructor executes.
     */
    public LetterTileManager(final Context context, final String word) {
        mContext = context;
        mWord = word;
        mTileAdapter = new TileAdapter(mContext, this);
    }

    protected Context getContext() {
        return mContext;
    }

    protected String getWord() {
        return mWord;
    }

    /**
     * The layout manager and adapter both come from this manager, and change animations are turned
     * off so notifyItemChanged redraws a tile in place instead of running a change animation.
     */
    public void bindTo(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(getTileAdapter());
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        final RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * Null until bindTo has been called.
     */
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public TileAdapter getTileAdapter() {
        return mTileAdapter;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract int getTileCount();

    public abstract Tile getTile(final int position);

    /**
     * Receives the adapter along with the position and the Tile at it, so an implementation can
     * refresh that adapter after changing tiles.
     */
    public abstract void onClick(final RecyclerView.Adapter adapter, final int position, final Tile tile);

}
