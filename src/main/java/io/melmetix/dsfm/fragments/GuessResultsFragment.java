/*
 * Lists the guesses made on one drawing, either the successful or the failed ones depending on a
 * fragment argument, ordered by duration. For the successful list it also creates a leaderboard
 * manager. That manager is passed to the adapter, given an entry click listener, and driven
 * through onStart, onStop and onDestroy. A data observer is registered on the adapter only between
 * onStart and onStop. The empty-state text is shown whenever the adapter has no items.
 */
package io.melmetix.dsfm.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.realm.RealmResults;
import io.melmetix.dsfm.activities.BaseActivityFragment;
import io.melmetix.dsfm.adapters.GuessResultsAdapter;
import io.melmetix.dsfm.helpers.IntentLauncher;
import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.widgets.DividerItemDecoration;

public class GuessResultsFragment extends BaseActivityFragment {
    /**
     * Read from the fragment arguments. When the arguments or the key are absent, the correct
     * guesses are shown.
     */
    public static final String SHOW_CORRECT_GUESSES_KEY = GalleryFragment.class.getName() + ".SHOW_CORRECT_GUESSES";

    @Bind(R.id.guessResultsFragment_recyclerView) protected RecyclerView mRecyclerView;
    @Bind(android.R.id.empty) protected TextView mEmptyView;

    private final RecyclerView.AdapterDataObserver adapterObserver = new ResultsUpdateListener(this);
    private RecyclerView.LayoutManager layoutManager;
    private GuessResultsAdapter adapter;

    private boolean showCorrectGuesses = true;
    private LeaderboardManager leaderboardManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        if (extras != null) {
            showCorrectGuesses = extras.getBoolean(SHOW_CORRECT_GUESSES_KEY, true);
        }

        // Created once per fragment instance and handed to the RecyclerView in onCreateView.
        layoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guess_results, container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(layoutManager);

        // For the failed-guesses list, the layout's default empty text is replaced.
        if (!showCorrectGuesses)
            mEmptyView.setText(R.string.no_incorrect_guesses);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Drawing drawing = getDrawing();
        if (showCorrectGuesses) {
            leaderboardManager = new LeaderboardManager(getActivity(), drawing);
            leaderboardManager.setOnEntryClickListener(ResultsEntryClickListener.create(this));
        }

        // findAllSorted orders ascending, so the fastest guesses come first.
        RealmResults<Guess> results = drawing.getGuesses().where()
                .equalTo("success", Boolean.valueOf(showCorrectGuesses))
                .findAllSorted("duration");
        // leaderboardManager is null when failed guesses are shown.
        adapter = new GuessResultsAdapter(getActivity(), results, leaderboardManager);
        adapter.itemClickListener = new ResultsItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity());
        if (leaderboardManager != null)
            divider.showFirstDivider = results.size() > leaderboardManager.getEntryCount();
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    public void onStart() {
        super.onStart();

        setTitle(getString(R.string.guess_results));

        if (leaderboardManager != null)
            leaderboardManager.onStart();

        // Paired with the unregister in onStop, so the observer is attached only while the
        // fragment is started.
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateEmptyView();
    }

    @Override
    public void onStop() {
        super.onStop();

        adapter.unregisterAdapterDataObserver(adapterObserver);

        if (leaderboardManager != null)
            leaderboardManager.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (leaderboardManager != null)
            leaderboardManager.onDestroy();
    }

    final void updateEmptyView() {
        mEmptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * finish only schedules the activity's end, so getActivity still returns it and it can serve
     * as the context for the gallery launch.
     */
    void openUserProfile(User user) {
        getActivity().finish();
        IntentLauncher.startGallery(getActivity(), user);
    }
}
