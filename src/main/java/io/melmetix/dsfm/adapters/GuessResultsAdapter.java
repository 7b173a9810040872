/*
 * Lists guesses under an optional leaderboard row. With a LeaderboardManager, the first
 * getEntryCount guesses collapse into that single row at position 0 and the remaining guesses
 * follow one per row, so counts and indexes shift by the entry count minus one; without it every
 * guess has its own row. View type 0 builds the leaderboard holder and type 1 a guess row.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.realm.RealmResults;
import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.models.realm.Guess;

public final class GuessResultsAdapter extends ContextRecyclerAdapter<Guess, RecyclerView.ViewHolder> {

    // -----------------------------------------------------------------------------------------------------------------
    // Data
    // -----------------------------------------------------------------------------------------------------------------

    final RealmResults<Guess> guesses;
    /**
     * May be null, which means no leaderboard row at all.
     */
    private final LeaderboardManager leaderboardManager;

    // -----------------------------------------------------------------------------------------------------------------
    // Life Cycle
    // -----------------------------------------------------------------------------------------------------------------

    public GuessResultsAdapter(Context context, RealmResults<Guess> guesses, LeaderboardManager leaderboardManager) {
        super(context);

        setHasStableIds(true);

        this.guesses = guesses;
        this.leaderboardManager = leaderboardManager;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Implementation
    // -----------------------------------------------------------------------------------------------------------------
    private boolean hasLeaderboard() {
        return this.leaderboardManager != null;
    }

    private int getLeaderboardEntryCount() {
        return this.leaderboardManager != null ? this.leaderboardManager.getEntryCount() : 0;
    }

    private boolean isLeaderboardPosition(int position) {
        return this.hasLeaderboard() && position == 0;
    }

    private Guess getGuess(int position) {
        // Example: 10 guesses and 3 entries give offset 2, so row 1 shows guess 3 and row 7 shows
        // guess 9.
        int offset = this.hasLeaderboard() ? this.getLeaderboardEntryCount() - 1 : 0;

        return this.guesses.get(offset + position);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // RecyclerAdapter Implementation
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public final int getItemCount() {
        int leaderboardPlusGuessCount = this.guesses.size();
        // With the same 10 guesses and 3 entries this is 2, giving 8 rows: the leaderboard plus
        // guesses 3 to 9.
        int leaderboardCount = this.hasLeaderboard() ? this.getLeaderboardEntryCount() - 1 : 0;

        return leaderboardPlusGuessCount - leaderboardCount;
    }

    @Override
    public final long getItemId(int position) {
        // The leaderboard row, and any row while there are no guesses, uses its position as id;
        // guess rows use the guess id.
        return this.isLeaderboardPosition(position) || this.guesses.isEmpty() ? position : this.getGuess(position).getId();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the leaderboard row and type 1 a guess row; onCreateViewHolder depends on these
        // values.
        return this.isLeaderboardPosition(position) ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets a guess row holder.
        return viewType == 0 ? GuessResultsAdapter$LeaderboardView.create(this.context, parent) : GuessResultsAdapter$ItemViewHolder.create(this.context, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class, which matches the view type chosen in onCreateViewHolder.
        if (holder instanceof GuessResultsAdapter$LeaderboardView) {
            ((GuessResultsAdapter$LeaderboardView) holder).bind(this, position, this.leaderboardManager);

        } else if (holder instanceof GuessResultsAdapter$ItemViewHolder) {
            ((GuessResultsAdapter$ItemViewHolder) holder).bind(this, position, this.getGuess(position));
        }
    }

}
