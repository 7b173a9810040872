/*
 * Abstract base fragment that hosts a RecyclerView with a LinearLayoutManager and an optional
 * SwipeRefreshLayout. onCreate makes the layout manager, and onViewCreated finds and configures
 * any view not already set. onStart and onStop attach and detach the refresh listener, and
 * onDestroyView drops the view references. swipeRefreshEnabled must be set before onViewCreated,
 * and refreshListener before onStart, for them to take effect.
 */
package io.melmetix.dsfm.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zynga.dsfm.R;

public abstract class RecyclerViewFragment extends BaseFragment {

  RecyclerView recyclerView;
  SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Made once in onCreate and reused, so it must be detached from each old RecyclerView before the
   * next view attaches it.
   */
  RecyclerView.LayoutManager layoutManager;
  SwipeRefreshLayout.OnRefreshListener refreshListener;
  boolean swipeRefreshEnabled;
  /**
   * An item decoration that applies spacingTop and spacingBottom.
   */
  private final RecyclerView.ItemDecoration itemSpacingDecoration = new RecyclerItemSpacingDecoration(this);
  private boolean itemSpacingEnabled = false;
  /**
   * Pixel offsets read by the decoration at layout time, so changes show on the next layout.
   */
  int spacingTop = 0;
  int spacingBottom = 0;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    layoutManager = new LinearLayoutManager(getActivity());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_recycler_view_swipeable, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // If recyclerView is already non-null, the lookup, layout manager and decoration steps are all
    // skipped.
    if (recyclerView == null) {

      recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

      if (recyclerView == null) {
        throw new RuntimeException("Layout must contain a RecyclerView with id 'R.id.recyclerView,' " +
            "or subclass must call setRecyclerView() in onCreateView().");
      }

      recyclerView.setLayoutManager(layoutManager);

      // The decoration is added only when itemSpacingEnabled is set, and it is false unless
      // changed.
      if (itemSpacingEnabled) {
        recyclerView.addItemDecoration(itemSpacingDecoration);
      }
    }

    // Optional: if the view has no R.id.swipeRefreshLayout, the field stays null and the checks in
    // onStart and onStop skip it.
    if (swipeRefreshLayout == null) {

      swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

      if (swipeRefreshLayout != null) {

        Resources res = getResources();
        swipeRefreshLayout.setColorSchemeColors(res.getColor(R.color.dsfm_blue));

        // Pull-to-refresh stays off unless swipeRefreshEnabled was true by now.
        swipeRefreshLayout.setEnabled(swipeRefreshEnabled);
      }
    }
  }

  @Override public void onStart() {
    super.onStart();

    // If refreshListener is still null here, a pull shows the spinner but calls back to nothing.
    if (swipeRefreshLayout != null && swipeRefreshEnabled) {
      swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }
  }

  @Override public void onStop() {

    // Runs before super.onStop so that no refresh callback can arrive while the fragment is
    // stopped.
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setOnRefreshListener(null);
    }

    super.onStop();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // The next view is set up afresh in onViewCreated; the layout manager lets go of this list so
    // that the next one can take it.
    if (recyclerView != null) {
      recyclerView.setLayoutManager(null);
    }
    // Nulling both makes onViewCreated look them up again for the next view instead of keeping the
    // old ones.
    recyclerView = null;
    swipeRefreshLayout = null;
  }
}
