/*
 * Shows a two-column grid of drawings: either one user's drawings, or a gallery of other users'
 * visible drawings, read from a Realm opened in onCreate and closed in onDestroy. Every load goes
 * through loadDrawings, which uses the loading flag to block overlapping requests and subscribes
 * to a network request whose completion refreshes the adapter and hides the swipe spinner. Tapping
 * your own drawing harvests its coins. The Realm values change before the request is sent, and the
 * error handlers undo the change from the amounts they were given. Package-private static helpers
 * take the fragment as an argument and act on its fields.
 */
package io.melmetix.dsfm.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zynga.dsfm.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.melmetix.dsfm.activities.GuessActivity;
import io.melmetix.dsfm.activities.MainActivity;
import io.melmetix.dsfm.activities.SingleFragmentActivity;
import io.melmetix.dsfm.adapters.GalleryAdapter;
import io.melmetix.dsfm.helpers.IntentLauncher;
import io.melmetix.dsfm.helpers.SoundPlayer;
import io.melmetix.dsfm.helpers.StringTemplate;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.util.NameFormatter;
import io.melmetix.dsfm.widgets.EndlessScrollListener;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class GalleryFragment extends RecyclerViewFragment {

  private static final String TAG = GalleryFragment.class.getSimpleName();

  /**
   * Argument key for a user id. A valid id shows that user's drawings; a missing key or -1 shows
   * the gallery.
   */
  public static final String USER_ID_EXTRA = GalleryFragment.class.getName() + ".USER_ID";

  /**
   * Opened in onCreate and closed in onDestroy; drawings is a live query result on this instance.
   */
  Realm realm;
  RealmResults<Drawing> drawings;
  User user;
  GalleryAdapter adapter;

  @Bind(android.R.id.empty)
  protected View mEmptyView;

  /**
   * True from the start of loadDrawings until onLoadFinished or onStop; any loadDrawings call in
   * between returns at once.
   */
  private boolean loading;
  private EndlessScrollListener endlessScrollListener;

  /**
   * Registered in onStart and unregistered in onStop.
   */
  private final RecyclerView.AdapterDataObserver dataObserver = new GalleryEmptyViewObserver(this);

  // Shows the empty view only while there are no drawings
  static void updateEmptyView(GalleryFragment fragment) {
    // mEmptyView is null after ButterKnife.unbind, so calls made after the view is destroyed do
    // nothing.
    if (fragment.mEmptyView != null) {
      fragment.mEmptyView.setVisibility(fragment.drawings.size() > 0 ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Passes lastId through unchanged; while a load is running the call is dropped.
   */
  static void loadMore(GalleryFragment fragment, Long lastId) {
    fragment.loadDrawings(lastId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    realm = Realm.getDefaultInstance();

    Bundle args = getArguments();
    if (args != null) {
      // -1 is the default for a missing id and means no user was requested.
      long userId = args.getLong(USER_ID_EXTRA, -1);
      if (userId != -1) {
        user = realm.where(User.class).equalTo("id", userId).findFirst();
        // An id with no matching User row fails fast instead of falling back to the gallery.
        if (user == null)
          throw new IllegalArgumentException("Invalid User ID '" + userId + "'.");
      }
    }

    RealmQuery<Drawing> query = realm.where(Drawing.class);
    // User mode lists that user's drawings, newest date first. Gallery mode excludes the current
    // session user's own drawings, keeps only visible ones, and sorts by downloadIndex descending.
    if (user != null) {
      drawings = query.equalTo("creator.id", user.getId())
        .findAllSorted("date", Sort.DESCENDING);
    }
    else {
      drawings = query.notEqualTo("creator.id", SessionManager.getInstance()
        .getUserId())
        .equalTo("visibleInGallery", true)
        .findAllSorted("downloadIndex", Sort.DESCENDING);
    }

    final GalleryFragment fragment = this;
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
    layoutManager.setSpanSizeLookup(new GalleryGridSpanSizeLookup(this, layoutManager));
    this.layoutManager = layoutManager;
    this.endlessScrollListener = new GalleryEndlessScrollListener(this, layoutManager);

    this.adapter = new GalleryAdapter(getActivity(), drawings, user);
    // Decision chain: the info view opens the creator's gallery. Your own drawing with coins is
    // harvested; without coins it is viewed. Another user's drawing is viewed if you have already
    // guessed it, otherwise it opens GuessActivity.
    adapter.drawingClickListener = (v, position, drawing) -> {
      if (v.getId() == R.id.galleryItem_infoView) {
        User creator = drawing.getCreator();
        IntentLauncher.startGallery(fragment.getActivity(), creator);
      }
      else {
        long userId = SessionManager.getInstance().getUserId();
        if (drawing.getCreator()
          .getId() == userId) {
          // Example: a drawing with 20 unharvested coins is harvested, while one with 0 just
          // opens.
          long coins = drawing.getUnharvestedCoins();
          if (coins > 0) {
            View coinImageView = v.findViewById(R.id.galleryItem_coinImageView);
            View coinTextView = v.findViewById(R.id.galleryItem_coinTextView);

            User user = SessionManager.getInstance()
              .getUser();
            // The local coin balance changes before the request. A failure routes to
            // GalleryHarvestErrorAction, which holds the same user, coins and drawing, so the change
            // can be undone.
            fragment.realm.executeTransaction(new GalleryHarvestTransaction(user, coins, drawing));

            // Shrinks the coin icon from full size to nothing around its centre over 350 ms.
            Animation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            anim.setDuration(350);
            anim.setAnimationListener(
              new GalleryAnimationListener(fragment, coinTextView, coinImageView, position));

            // Clearing first stops any earlier animation on the same icon before the new one
            // starts.
            coinImageView.clearAnimation();
            coinImageView.startAnimation(anim);

            Subscription s = Drawing.API.harvestCoins(drawing.getId())
              .subscribe(new GalleryHarvestAction(fragment, position),
                new GalleryHarvestErrorAction(fragment, user, coins, drawing, position));
            fragment.subscriptions.add(s);
          }
          else {
            IntentLauncher.startViewDrawing(fragment.getActivity(), drawing);
          }
        }
        else {
          // Counts guesses on this drawing made by the current user; any match means it was
          // already guessed.
          if (drawing.getGuesses()
            .where()
            .equalTo("user.id", userId)
            .count() > 0) {
            IntentLauncher.startViewDrawing(fragment.getActivity(), drawing);
          }
          else {
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, GuessActivity.class);
            intent.putExtra(GuessActivity.EXTRA_DRAWING_ID, drawing.getId());
            intent.putExtra(GuessActivity.EXTRA_GALLERY_POSITION, position);
            // Request code 1 and the gallery position are read back in onActivityResult to refresh
            // that one row.
            fragment.startActivityForResult(intent, 1);
          }
        }
      }
    };

    adapter.userClickListener = new GalleryHeaderClickListener(this);

    this.swipeRefreshEnabled = true;
    // A null lastId asks for a fresh load rather than a continuation.
    this.refreshListener = () -> fragment.loadDrawings(null);

    // The layout may not exist yet in onCreate, so setup is applied only when it is already
    // present.
    if (this.swipeRefreshLayout != null) {
      swipeRefreshLayout.setEnabled(swipeRefreshEnabled);
      swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_gallery, container, false);
    ButterKnife.bind(this, v);

    // Set gallery as transparent background
    if (getActivity() instanceof MainActivity)
      v.setBackgroundColor(Color.TRANSPARENT);

    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RecyclerView rv = this.recyclerView;
    if (rv != null) {
      rv.setAdapter(adapter);
      rv.setHasFixedSize(false);
      rv.addOnScrollListener(endlessScrollListener);
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    adapter.registerAdapterDataObserver(dataObserver);

    if (getActivity() instanceof SingleFragmentActivity && user != null) {
      // Only the first part of the split name goes into the "name" placeholder of the title
      // template.
      String firstName = NameFormatter.splitName(user.getName())[0];

      setTitle(StringTemplate.of(getString(R.string.users_drawings))
        .put("name", firstName)
        .render());
    }

    // Reloads every time the fragment starts, not only on first creation.
    loadDrawings(null);
  }

  @Override
  public void onStop() {
    super.onStop();

    // Clearing loading here lets the next onStart load again.
    adapter.unregisterAdapterDataObserver(dataObserver);

    loading = false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    ButterKnife.unbind(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Detaches the results from the adapter before the Realm that backs them is closed.
    adapter.drawings = null;

    realm.close();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        if (data != null) {
          // -1 marks a result without a position; no row is refreshed then.
          int position = data.getIntExtra(GuessActivity.EXTRA_GALLERY_POSITION, -1);
          if (position != -1) {
            adapter.notifyItemChanged(position);
          }
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void loadDrawings(final Long lastId) {
    if (loading) return;

    loading = true;

    SwipeRefreshLayout srl = this.swipeRefreshLayout;
    if (srl != null) {
      // The spinner is forced on only when there is nothing to show yet; otherwise it stays as it
      // is.
      if (drawings.size() == 0)
        srl.post(GalleryRefreshRunnable.create(srl));
    }

    Observable<List<Drawing>> request;
    // lastId is used only for a user's drawings; the gallery request takes no position.
    if (user != null)
      request = User.API.getDrawings(user, lastId);
    else request = Drawing.API.loadGallery();

    Subscription s = request.subscribe(
      new GalleryLoadAction(this),
      error -> onLoadFinished(error));
    subscriptions.add(s);
  }

  private void onLoadFinished(Throwable error) {
    // On error the adapter is left alone, but the spinner is still hidden and loading is still
    // reset.
    if (error == null) {
      adapter.notifyDataSetChanged();
    }

    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.post(GalleryHideRefreshingRunnable.create(swipeRefreshLayout));
    }

    loading = false;
  }

  // Collects the coins of all drawings at once, updating the local data before the request
  static void onHeaderClick(GalleryFragment fragment, View view) {
    if (view.getId() == R.id.galleryHeader_collectAllCoinsButton) {
      User user = SessionManager.getInstance().getUser();
      long coins = user.getUnharvestedCoins();

      // Records each drawing's coins before they are zeroed, e.g. ids 5 and 7 with 3 and 4 coins
      // become {5:3, 7:4}. onHarvestAllFailed restores exactly these values.
      RealmResults<Drawing> unharvested = fragment.drawings.where().greaterThan("unharvestedCoins", 0).findAll();
      LongSparseArray<Long> harvested = new LongSparseArray<>();
      for (Drawing drawing : unharvested) {
        harvested.put(drawing.getId(), drawing.getUnharvestedCoins());
      }

      fragment.realm.executeTransaction(transactionRealm -> {
        // With coins 100 and 30 unharvested, the user ends with 130 coins and 0 unharvested.
        user.setCoins(user.getCoins() + coins);
        user.setUnharvestedCoins(0L);
        for (int i = 0; i < harvested.size(); i++) {
          long drawingId = harvested.keyAt(i);
          transactionRealm.where(Drawing.class).equalTo("id", drawingId).findFirst().setUnharvestedCoins(0L);
        }
      });

      SoundPlayer.playSound(fragment.getActivity());
      fragment.adapter.notifyDataSetChanged();

      Subscription s = User.API.harvestAllCoins()
        .subscribe(new GalleryHarvestAllAction(fragment),
          new GalleryHarvestAllErrorAction(fragment, user, coins, harvested));
      fragment.subscriptions.add(s);
    }
  }

  static void onAllCoinsHarvested(GalleryFragment fragment) {
    fragment.adapter.notifyDataSetChanged();
  }

  // Restores the coins of every drawing after collecting all coins failed
  static void onHarvestAllFailed(GalleryFragment fragment, User user, long coins, LongSparseArray<Long> harvested) {
    fragment.realm.executeTransaction(transactionRealm -> {
      // Reverses the header harvest: 130 coins and 0 unharvested return to 100 and 30, then each
      // drawing gets its recorded amount back.
      user.setCoins(user.getCoins() - coins);
      user.setUnharvestedCoins(user.getUnharvestedCoins() + coins);
      for (int i = 0; i < harvested.size(); i++) {
        long drawingId = harvested.keyAt(i);
        long drawingCoins = harvested.get(drawingId);
        transactionRealm.where(Drawing.class).equalTo("id", drawingId).findFirst().setUnharvestedCoins(drawingCoins);
      }
    });

    // No dialog is shown once the fragment has left its activity; the Realm rollback still
    // happens.
    if (fragment.getActivity() != null) {
      new MaterialDialog.Builder(fragment.getActivity())
        .title(R.string.oops)
        .content(R.string.harvest_error)
        .positiveText(android.R.string.ok)
        .show();
    }

    fragment.adapter.notifyDataSetChanged();
  }

  /**
   * Example: coins 100, unharvested 30, drawing 20 with coins=20 gives coins 120, unharvested 10,
   * drawing 0.
   */
  static void applyHarvest(User user, long coins, Drawing drawing) {
    user.setCoins(user.getCoins() + coins);
    user.setUnharvestedCoins(user.getUnharvestedCoins() - coins);
    drawing.setUnharvestedCoins(0L);
  }

  /**
   * Redraws only the harvested row rather than the whole list.
   */
  static void onCoinsHarvested(GalleryFragment fragment, int position) {
    fragment.adapter.notifyItemChanged(position);
    // Item 0 is also refreshed when the adapter has a header, so the first row can reflect the new
    // totals.
    if (fragment.adapter.hasHeader()) {
      fragment.adapter.notifyItemChanged(0);
    }
  }

  // Gives the coins back to the drawing after harvesting it failed
  static void onHarvestFailed(GalleryFragment fragment, User user, long coins, Drawing drawing, int position) {
    // Undoes the local change so the totals match the server again before the rows are redrawn.
    fragment.realm.executeTransaction(new GalleryRevertTransaction(user, coins, drawing));

    if (fragment.getActivity() != null) {
      new MaterialDialog.Builder(fragment.getActivity())
        .title(R.string.oops)
        .content(R.string.harvest_error)
        .positiveText(android.R.string.ok)
        .show();
    }

    fragment.adapter.notifyItemChanged(position);
    if (fragment.adapter.hasHeader()) {
      fragment.adapter.notifyItemChanged(0);
    }
  }

  static void showRefreshing(SwipeRefreshLayout layout) {
    layout.setRefreshing(true);
  }

  /**
   * A null error marks a successful load for onLoadFinished.
   */
  static void onGalleryLoaded(GalleryFragment fragment) {
    fragment.onLoadFinished(null);
  }

  static void hideRefreshing(SwipeRefreshLayout layout) {
    layout.setRefreshing(false);
  }

  /**
   * Exact inverse of applyHarvest: coins 120, unharvested 10, drawing 0 with coins=20 return to
   * 100, 30 and 20.
   */
  static void revertHarvest(User user, long coins, Drawing drawing) {
    user.setCoins(user.getCoins() - coins);
    user.setUnharvestedCoins(user.getUnharvestedCoins() + coins);
    drawing.setUnharvestedCoins(drawing.getUnharvestedCoins() + coins);
  }
}
