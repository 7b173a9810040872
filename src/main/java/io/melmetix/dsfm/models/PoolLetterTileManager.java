package io.melmetix.dsfm.models;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.ImageView;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.zynga.dsfm.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.melmetix.dsfm.models.realm.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Random;

/**
 * Generates, maintains, and manages letter tiles for the letter pool. It is responsibility of this
 * object to determine which tiles are from the target word vs the letter pool vs bomb and clear
 * tiles.
 */
public class PoolLetterTileManager extends LetterTileManager
        implements LetterTileManager.OnRemovePendingTileListener {

    /**
     * Letter tiles in the pool; together with the bomb and clear tiles this gives 14 positions,
     * or more when the target word alone has more letters (see getTileCount()).
     */
    private static final int NUMBER_OF_LETTERS = 12;
    /**
     * Inserted after the shuffle, so the letter that had index 6 and all later ones move up by one
     * position.
     */
    private static final int BOMB_LOCATION = 6;
    private static final char[] LETTER_CHOICES = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final User mUser;
    private final RealmChangeListener mRealmChangeListener;
    private final GridLayoutManager mLayoutManager;
    private final PendingTileHandler mPendingTileHandler;
    @NonNull private final SparseArray<Tile> mActiveTiles = new SparseArray<>();
    @NonNull private final SparseArray<Tile> mAllTiles = new SparseArray<>();
    @NonNull private final ArrayList<LetterTile> mWordTiles = new ArrayList<>();
    /**
     * Counts only the random filler tiles, never target word tiles; BombTile.isEnabled reads it,
     * so it must drop whenever a filler tile is bombed.
     */
    int mBombableTileCount = 0;
    private ImageTile mClearTile;
    private BombTile mBombTile;
    private PoolLetterTileManager.OnBombUsedListener mOnBombUsedListener;

    public PoolLetterTileManager(
            @NonNull Context context,
            @NonNull String targetWord,
            @NonNull PendingTileHandler pendingTileHandler) {
        super(context, targetWord);
        mPendingTileHandler = pendingTileHandler;
        mUser = SessionManager.getInstance().getUser();
        // Seven columns over 14 tiles gives two rows of seven, with the clear tile last in the
        // second row.
        mLayoutManager = new GridLayoutManager(context, TILES_PER_ROW);
        // Keeps the bomb tile in sync with the stored user's bomb count and only redraws position
        // 6 when the count actually changes.
        mRealmChangeListener = () -> {
            long newBombCount = mUser.getBombs();
            if (newBombCount != mBombTile.getBombCount()) {
                mBombTile.setBombCount(newBombCount);
                getTileAdapter().notifyItemChanged(BOMB_LOCATION);
            }
        };
        // This registration stays active until unregisterRealmListener is called, so the owner
        // must call it when the pool is discarded.
        Realm.getDefaultInstance().addChangeListener(mRealmChangeListener);
        generateTiles();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public int getTileCount() {
        // +2 for the bomb and clear buttons; a word longer than the pool brings all its letters.
        return Math.max(NUMBER_OF_LETTERS, mWordTiles.size()) + 2;
    }

    @Override
    public Tile getTile(int position) {
        return mActiveTiles.get(position);
    }

    @Override
    public void onClick(RecyclerView.Adapter adapter, int position, Tile tile) {
        if (tile == mBombTile) {
            onBombPressed(adapter);
        } else if (tile == mClearTile) {
            onClearPressed(adapter);
        } else if (tile instanceof LetterTile) {
            onLetterTilePressed((LetterTile) tile, position, adapter);
        }
    }

    public void unregisterRealmListener() {
        Realm.getDefaultInstance().removeChangeListener(mRealmChangeListener);
    }

    @Override
    public void onPendingTileRemoved(Tile tile) {
        // The tile is found by its value, so a tile already removed from mAllTiles by a bomb is
        // not restored.
        int allPosition = mAllTiles.indexOfValue(tile);
        if (allPosition < 0) {
            return;
        }
        int position = mAllTiles.keyAt(allPosition);
        mActiveTiles.put(position, tile);
        getTileAdapter().notifyItemChanged(position);
    }

    public void setOnBombUsedListener(PoolLetterTileManager.OnBombUsedListener onBombUsedListener) {
        mOnBombUsedListener = onBombUsedListener;
    }

    /**
     * Removes the tile from the active tiles set and signals the tile adapter to update this
     * view. The tile will be reinstated into the active tiles once it is removed from the
     * pending tiles.
     * @param tile the selected letter tile
     * @param position the pool position of the pressed tile
     * @param adapter the adapter for the tile pool
     */
    private void onLetterTilePressed(LetterTile tile, int position, RecyclerView.Adapter adapter) {
        // The tile leaves the pool only if the pending handler accepts it; a rejected tile stays
        // visible.
        if (mPendingTileHandler.addPendingTile(tile)) {
            mActiveTiles.remove(position);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Removes a random bombable tile from the pool. Bombable tiles are pool tiles that are not
     * part of the target word. The bomb count is decreased by one.
     * @param adapter the adapter for the tile pool
     */
    private void onBombPressed(RecyclerView.Adapter adapter) {
        // getBombableTiles returns a shuffled list, so index 0 is a random filler tile. The list
        // is empty when nothing is left to bomb, and the call then throws; the disabled bomb tile
        // is relied on to stop that press.
        LetterTile tile = getBombableTiles().remove(0);
        int allPosition = mAllTiles.indexOfValue(tile);
        if (allPosition < 0) {
            return;
        }

        int position = mAllTiles.keyAt(allPosition);
        // Removing the position from both maps deletes the tile permanently, so Clear cannot bring
        // it back.
        mAllTiles.remove(position);
        mActiveTiles.remove(position);
        mBombableTileCount--;
        // A bombed tile may be sitting in the pending word, so it also has to be dropped from
        // there.
        mPendingTileHandler.removePendingTile(tile);
        adapter.notifyItemChanged(position);
        // Only the local count is lowered here. The stored count is expected to change through the
        // listener, and the realm listener corrects the value if the two differ.
        mBombTile.setBombCount(mBombTile.getBombCount() - 1);
        adapter.notifyItemChanged(BOMB_LOCATION);
        if (mOnBombUsedListener != null) {
            mOnBombUsedListener.onBombUsed();
        }
    }

    /**
     * Clears the pending tiles and returns every tile that was taken from the pool back to
     * the letter tile pool.
     * @param adapter the adapter for the tile pool
     */
    private void onClearPressed(RecyclerView.Adapter adapter) {
        mPendingTileHandler.clearPendingTiles();
        // Only positions still in mAllTiles are restored, so bombed tiles stay gone.
        for (int index = 0; index < mAllTiles.size(); index++) {
            int position = mAllTiles.keyAt(index);
            Tile allTile = mAllTiles.valueAt(index);
            if (mActiveTiles.get(position) == null && allTile != null) {
                mActiveTiles.put(position, allTile);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /*
        Generates all the tiles for the letter tile pool. The tiles with a letter from
        the target word are kept in `mWordTiles`. The bomb and clear
        tiles are special buttons, so their positions are hardcoded.
     */
    private void generateTiles() {
        // Non-letter characters such as spaces are dropped, so only letters of the target word
        // become tiles.
        Collection<Character> letters = Collections2.filter(Lists.charactersOf(getWord()),
                (Character input) -> Character.isLetter(input));

        ArrayList<Character> targetCharacters = new ArrayList<>(letters);

        // first add the target word letter tiles
        mWordTiles.clear();
        Collection<LetterTile> targetTiles = Collections2.transform(targetCharacters,
                (Character input) -> new LetterTile(input));
        mWordTiles.addAll(targetTiles);

        // Now add the other tiles needed to make up the letter pool. Choose them from the alphabet
        // Its possible to duplicate a letter from the target word.
        targetCharacters.clear();
        Random rand = new Random();
        // Fills the pool up to 12 letters. A target word with 12 or more letters adds no filler,
        // and the pool then holds every word letter.
        for (int index = mWordTiles.size(); index < NUMBER_OF_LETTERS; index++) {
            int randomIndex = rand.nextInt(LETTER_CHOICES.length);
            targetCharacters.add(LETTER_CHOICES[randomIndex]);
        }
        ArrayList<Tile> tiles = new ArrayList<>(mWordTiles);
        Collection<LetterTile> characterTiles = Collections2.transform(targetCharacters,
                (Character input) -> new LetterTile(input));
        tiles.addAll(characterTiles);

        // the display order of the letter tiles is random
        // all elements after the bomb location shift down by one
        Collections.shuffle(tiles);
        // Only the filler letters count as bombable, e.g. a 5-letter word gives 7.
        mBombableTileCount = targetCharacters.size();
        mBombTile = new BombTile(this, mUser.getBombs());
        tiles.add(BOMB_LOCATION, mBombTile);
        mClearTile = new ImageTile(R.drawable.backspace);
        mClearTile.setBackgroundResId(R.drawable.letter_tile_background_disabled);
        mClearTile.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tiles.add(mClearTile);

        mAllTiles.clear();
        mActiveTiles.clear();
        for (int index = 0; index < tiles.size(); index++) {
            Tile tile = tiles.get(index);
            mAllTiles.put(index, tile);
            mActiveTiles.put(index, tile);
        }
    }

    @NonNull
    private ArrayList<LetterTile> getBombableTiles() {
        // Get all the letter tiles in the pool
        ArrayList<LetterTile> letterTiles = new ArrayList<>();
        for (int index = 0; index < mAllTiles.size(); index++) {
            Tile tile = mAllTiles.valueAt(index);
            if (tile instanceof LetterTile) {
                letterTiles.add((LetterTile)tile);
            }
        }

        // Remove the target word letter tiles
        letterTiles.removeAll(mWordTiles);
        ArrayList<Tile> bombable = new ArrayList<>(letterTiles);

        // Keep only the tiles that are currently pending (not in the active pool)
        for (int index = 0; index < mActiveTiles.size(); index++) {
            Tile tile = mActiveTiles.valueAt(index);
            if (tile instanceof LetterTile) {
                bombable.remove(tile);
            }
        }

        // A pending tile is swapped with a target word tile of the same letter, so that the
        // pending tile becomes a target word tile and is not bombed.
        for (int letterIndex = 0; letterIndex < bombable.size(); letterIndex++) {
            LetterTile tile = (LetterTile) bombable.get(letterIndex);
            for (int wordIndex = 0; wordIndex < mWordTiles.size(); wordIndex++) {
                LetterTile wordTile = mWordTiles.get(wordIndex);
                // The word tile may take over only if it is idle (still in the pool) and has the
                // same letter. The tiles are then exchanged, so a pending filler tile becomes a
                // word tile and the idle word tile becomes bombable.
                if (mActiveTiles.indexOfValue(wordTile) >= 0 && wordTile.getLetter() == tile.getLetter()) {
                    letterTiles.set(letterTiles.indexOf(tile), wordTile);
                    mWordTiles.set(wordIndex, tile);
                    break;
                }
            }
        }
        Collections.shuffle(letterTiles);
        return letterTiles;
    }

    /**
     * Tile describing the bomb tool
     */
    public static class BombTile extends ImageTile {
        final PoolLetterTileManager tileManager;
        private long mBombCount = 0;

        public BombTile(PoolLetterTileManager tileManager, long bombCount) {
            super(R.drawable.guess_bomb);
            this.tileManager = tileManager;
            mBombCount = bombCount;
            setBackgroundResId(R.drawable.bomb_tile_background);
        }

        public long getBombCount() {
            return mBombCount;
        }

        public void setBombCount(long bombCount) {
            mBombCount = bombCount;
        }

        @Override
        public boolean isEnabled() {
            // Disabled when the user has no bombs or when every filler tile has already been
            // removed.
            return mBombCount > 0 && tileManager.mBombableTileCount > 0;
        }
    }

    public interface OnBombUsedListener {
        void onBombUsed();
    }
}
