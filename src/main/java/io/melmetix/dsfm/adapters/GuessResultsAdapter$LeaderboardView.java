/*
 * The header row that hosts the leaderboard: it wraps each child of the entry container in a
 * LeaderboardEntryView and serves those to the LeaderboardManager as its view provider. bind
 * registers the holder, reloads the manager, then shows the no-guesses text only when there are no
 * guesses and the honourable mention text only when guesses outnumber leaderboard entries.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.widgets.KernedTextView;

import java.util.ArrayList;
import java.util.List;

public class GuessResultsAdapter$LeaderboardView extends BaseViewHolder<GuessResultsAdapter, LeaderboardManager> implements LeaderboardManager.ViewProvider {
        /**
         * Built once in the constructor, one per container child in child order; an index passed
         * to getLeaderboardEntryView must be below its size.
         */
        private final List<LeaderboardEntryView> entryViews = new ArrayList<>();

        @Override
        public LeaderboardManager.EntryView getLeaderboardEntryView(int index) {
            return this.entryViews.get(index);
        }

        private GuessResultsAdapter$LeaderboardView(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // The layout alone fixes how many entry views exist.
            ViewGroup entryContainer = (ViewGroup) view.findViewById(R.id.leaderboardFragment_entryContainer);

            for (int i = 0; i < entryContainer.getChildCount(); i++) {
                View child = entryContainer.getChildAt(i);

                this.entryViews.add(new LeaderboardEntryView(this, child));
            }

            // Set only here; reset leaves these colours alone.
            this.mTitleTextView.setTextColor(Color.parseColor("#7F000000"));
            this.mNoGuessesTextView.setTextColor(Color.parseColor("#7F000000"));
        }

        public static GuessResultsAdapter$LeaderboardView create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_guess_resuts_leaderboard, parent, false);

            return new GuessResultsAdapter$LeaderboardView(view);
        }

        @Override
        protected final void reset(Context context) {
            // Defaults for a recycled holder; bind recomputes both visibilities from the adapter's
            // guesses.
            this.mNoGuessesTextView.setVisibility(View.VISIBLE);
            this.mHonorableMentionsTextView.setVisibility(View.GONE);
        }

        @Override
        protected final void bind(GuessResultsAdapter adapter, int position, LeaderboardManager leaderboard) {
            super.bind(adapter, position, leaderboard);

            leaderboard.setViewProvider(this);
            leaderboard.reloadData();

            this.mNoGuessesTextView.setVisibility(adapter.guesses.size() > 0 ? View.GONE : View.VISIBLE);

            // Read after reloadData has run on this manager.
            int entryCount = leaderboard.getEntryCount();

            // With 5 guesses and 3 entries the honourable mention text shows; with 3 guesses and 3
            // entries it stays hidden.
            this.mHonorableMentionsTextView.setVisibility(adapter.guesses.size() > entryCount ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getNumberOfLeaderboardEntryViews() {
            return this.entryViews.size();
        }

        // -------------------------------------------------------------------------------------------------------------
        // UI References
        // -------------------------------------------------------------------------------------------------------------

        @Bind(R.id.leaderboardFragment_titleTextView) protected KernedTextView mTitleTextView;
        @Bind(R.id.leaderboardFragment_noGuessesTextView) protected KernedTextView mNoGuessesTextView;
        @Bind(R.id.guessResultsLeaderboard_honorableMentionTextView) protected TextView mHonorableMentionsTextView;
    }
