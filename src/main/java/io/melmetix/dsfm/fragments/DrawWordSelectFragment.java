/*
 * Lets the player pick a word to draw from up to four shown words, one per slot: trending, then
 * easy, medium and hard. Words come either from IDs saved in private preferences and read back
 * from Realm in onActivityCreated, or from the words API through requestNewWords. That call shows
 * a progress HUD and posts a delayed runnable that reports back through onWordsLoaded. The sorted
 * list set by setCurrentWords feeds the text views in onResume and onWordsLoaded, and a click
 * resolves to a word in it. onStop cancels a pending request and, once a load has delivered words,
 * saves their IDs.
 */
package io.melmetix.dsfm.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.Lists;
import com.zynga.dsfm.R;

import io.melmetix.dsfm.activities.DrawActivity;
import io.melmetix.dsfm.activities.DrawActivityFragment;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class DrawWordSelectFragment extends DrawActivityFragment {
    private static final String TAG = DrawWordSelectFragment.class.getSimpleName();

    private boolean isLoadingWords;
    /**
     * Runs the delayed word request on the thread that created the fragment; onStop clears every
     * pending post from it.
     */
    private final Handler handler = new Handler();

    @Bind({R.id.wordSelectFragment_trendingWordButton, R.id.wordSelectFragment_easyWordButton, R.id.wordSelectFragment_mediumWordButton, R.id.wordSelectFragment_hardWordButton}) protected List<ViewGroup> mButtons;
    @Bind({R.id.wordSelectFragment_trendingWordTextView, R.id.wordSelectFragment_easyWordTextView, R.id.wordSelectFragment_mediumWordTextView, R.id.wordSelectFragment_hardWordTextView}) protected List<TextView> mWordTextViews;

    private SharedPreferences wordListPreferences;
    /**
     * Set only by onWordsLoaded when words arrive; until then onStop writes nothing, so words
     * merely restored from preferences are not written back.
     */
    private boolean shouldSaveWords = false;

    /**
     * Kept sorted by setCurrentWords: trending words first, then by ascending difficulty.
     */
    private final ArrayList<Word> currentWords = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Private preferences file holding the current word IDs, read back in onActivityCreated.
        this.wordListPreferences = activity.getSharedPreferences("com.zynga.dsfm.WordList", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draw_word_select, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Word> words = new ArrayList<>();
        // A missing key yields null and leaves currentWords empty, which makes onStart request new
        // words.
        Set<String> wordIds = this.wordListPreferences.getStringSet("com.zynga.dsfm.WordList.CurrentWordIds", null);
        if (wordIds != null) {
            for (String wordId : wordIds) {
                // Each stored ID is parsed back to a long and looked up by the id field; IDs whose
                // word is no longer in Realm are skipped.
                Word word = DrawActivity.getRealm(this.activity).where(Word.class).equalTo("id", Long.valueOf(wordId)).findFirst();
                if (word != null) {
                    words.add(word);
                }
            }
            // A set keeps no order, so the sort in setCurrentWords restores slot order.
            setCurrentWords(words);
        }
    }

    private void setCurrentWords(List<Word> words) {
        // Clear, refill and sort happen under one lock on the list, so no other block locking it
        // sees a half-built list.
        synchronized (this.currentWords) {
            this.currentWords.clear();
            this.currentWords.addAll(words);
            // trending words first, then by ascending difficulty
            Collections.sort(this.currentWords, (w1, w2) -> {
                // Arguments are swapped so true sorts before false. Example: hard (3), trending,
                // easy (1) sort to trending, easy, hard; two trending words fall back to
                // difficulty.
                int trendingOrder = Boolean.compare(w2.isTrending(), w1.isTrending());
                int difficultyOrder = Integer.compare(w1.getDifficulty(), w2.getDifficulty());
                return trendingOrder == 0 ? difficultyOrder : trendingOrder;
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(this.getString(R.string.choose_a_word));
        // Only an empty list triggers a load, made without the coin tax, so restored words stay as
        // they were.
        if (this.currentWords.isEmpty()) {
            requestNewWords(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateWordTextViews();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops a word request still waiting on its delay, so no load starts after the fragment
        // stops, and clears the loading flag with it (a posted request waits as message 0), so
        // onStart can ask again.
        if (this.handler.hasMessages(0)) {
            this.isLoadingWords = false;
        }
        this.handler.removeCallbacksAndMessages(null);

        Activity activity = getActivity();
        ProgressHud.dismissHud(activity);

        // IDs go in as a string set mapped by WordFunction; an empty list removes the key instead,
        // so the next start fetches words again.
        if (this.shouldSaveWords) {
            List<String> wordIds = Lists.transform(this.currentWords, WordFunction.getInstance());
            SharedPreferences.Editor editor = this.wordListPreferences.edit();
            if (wordIds.size() > 0) {
                editor.putStringSet("com.zynga.dsfm.WordList.CurrentWordIds", new HashSet<>(wordIds));
            } else {
                editor.remove("com.zynga.dsfm.WordList.CurrentWordIds").apply();
            }
            editor.apply();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.wordSelectFragment_trendingWordButton, R.id.wordSelectFragment_easyWordButton, R.id.wordSelectFragment_mediumWordButton, R.id.wordSelectFragment_hardWordButton})
    protected void onWordButtonClick(View button) {
        // The clicked view's position in mButtons is its slot, the same numbering getButtonIndex
        // gives a word.
        int buttonIndex = this.mButtons.indexOf(button);
        // The word shown on this button; a button with no word does nothing.
        Word word = null;
        // Scans every word, so if two words map to one slot the later one in sorted order wins, as
        // in updateWordTextViews.
        for (Word candidate : this.currentWords) {
            if (getButtonIndex(candidate) == buttonIndex) {
                word = candidate;
            }
        }
        if (word == null) {
            return;
        }
        // The word is stored on the activity before the drawing fragment is shown.
        DrawActivity.setWord(this.activity, word);
        this.activity.showDrawFragment();
    }

    @OnClick(R.id.wordSelectFragment_shuffleButton)
    protected void onShuffleButtonClicked(View button) {
        // A balance of zero or less only shows an error dialog; any positive balance requests
        // words with doCoinTax set.
        if (SessionManager.getInstance().getUser().getCoins() <= 0) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.title(R.string.oops).content(R.string.shuffle_error_not_enough_coins).positiveText(android.R.string.ok);
            builder.show();
        } else {
            requestNewWords(true);
        }
    }

    private void updateWordTextViews() {
        // Only slots that hold a word are written; a slot without one keeps whatever text it had.
        for (Word word: this.currentWords) {
            TextView textView = this.mWordTextViews.get(getButtonIndex(word));
            textView.setText(word.getWordString());
        }
    }

    /** The index of the button, and of its text view, that shows this word. */
    private static int getButtonIndex(Word word) {
        if (word.isTrending()) {
            return 0;
        }
        // Difficulties start at 1, so difficulty 1 reads values()[0]; the slot is that constant's
        // value.
        Word.Difficulty difficulty = Word.Difficulty.values()[word.getDifficulty() - 1];
        return difficulty.getValue();
    }

    private void requestNewWords(boolean doCoinTax) {
        // Guards against overlapping loads. The flag is cleared in onWordsLoaded, or in onStop when
        // the request had not started.
        if (!this.isLoadingWords) {
            this.isLoadingWords = true;
            Activity activity = getActivity();
            // The HUD stays up while the request waits and loads; onWordsLoaded or onStop
            // dismisses it.
            ProgressHud hud = ProgressHud.show(activity, this.getString(R.string.please_wait___));
            if (hud != null) {
                // cancelling the wait leaves the screen
                hud.setOnCancelListener(CancelDrawWordSelectListener.create(activity));
            }
            Observable<List<Word>> call = Word.API.getNewWords();
            Runnable runnable = DrawWordSelectRunnable.create(this, call, doCoinTax);
            // The 500 ms delay runs through the handler so onStop can still drop the request
            // before it starts.
            this.handler.postDelayed(runnable, 500);
        }
    }

    final void onWordsLoaded(List<Word> words, Throwable error) {
        if (error != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.title(R.string.oops).content(R.string.shuffle_error_could_not_load_words).positiveText(android.R.string.ok);
            builder.show();
        }
        if (words != null) {
            // There are four slots, so a longer result keeps its first four words, cut before
            // sorting; of six words the last two go whatever their difficulty.
            if (words.size() > 4) {
                words = words.subList(0, 4);
            }
            this.setCurrentWords(words);
            this.shouldSaveWords = true;
        }
        Activity activity = this.getActivity();
        // With no activity the fragment is detached, so views and HUD are left alone; the words
        // are still kept for the next onResume.
        if (activity != null) {
            this.updateWordTextViews();
            ProgressHud.dismissHud(activity);
        }
        // Cleared on every path, errors included, so a later start or shuffle can ask again.
        this.isLoadingWords = false;
    }
}
