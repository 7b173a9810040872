/*
 * Connects the word-select screen's views to its fragment. bind looks up five required views in
 * the inflated source. It gives the four word buttons a click listener that forwards to
 * onWordButtonClick, and the shuffle button one that forwards to onShuffleButtonClicked. It then
 * fills the two list fields with the word buttons and their text views, both in trending, easy,
 * medium, hard order. unbind drops the lists again.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zynga.dsfm.R;

public class DrawWordSelectFragment$$ViewBinder<T extends DrawWordSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout lacks the id, so a missing view
    // surfaces at bind time. The debouncing listener drops a repeat click that comes before it
    // resets, so a double tap picks one word.
    view = finder.findRequiredView(source, R.id.wordSelectFragment_trendingWordButton, "method 'onWordButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWordButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wordSelectFragment_easyWordButton, "method 'onWordButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWordButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wordSelectFragment_mediumWordButton, "method 'onWordButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWordButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wordSelectFragment_hardWordButton, "method 'onWordButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWordButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wordSelectFragment_shuffleButton, "method 'onShuffleButtonClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShuffleButtonClicked(p0);
      }
    });
    // List order is the contract: slot 0 is the trending button and the text view list matches
    // slot for slot, because the fragment finds a button's slot with indexOf and reads the text
    // view at the index its word maps to.
    target.mButtons = finder.listOf(
        finder.<ViewGroup>findRequiredView(source, R.id.wordSelectFragment_trendingWordButton, "field 'mButtons'"), 
        finder.<ViewGroup>findRequiredView(source, R.id.wordSelectFragment_easyWordButton, "field 'mButtons'"), 
        finder.<ViewGroup>findRequiredView(source, R.id.wordSelectFragment_mediumWordButton, "field 'mButtons'"), 
        finder.<ViewGroup>findRequiredView(source, R.id.wordSelectFragment_hardWordButton, "field 'mButtons'")
    );
    target.mWordTextViews = finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.wordSelectFragment_trendingWordTextView, "field 'mWordTextViews'"), 
        finder.<TextView>findRequiredView(source, R.id.wordSelectFragment_easyWordTextView, "field 'mWordTextViews'"), 
        finder.<TextView>findRequiredView(source, R.id.wordSelectFragment_mediumWordTextView, "field 'mWordTextViews'"), 
        finder.<TextView>findRequiredView(source, R.id.wordSelectFragment_hardWordTextView, "field 'mWordTextViews'")
    );
  }

  /**
   * Only the list fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mButtons = null;
    target.mWordTextViews = null;
  }
}
