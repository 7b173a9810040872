package io.melmetix.dsfm.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * An implementation of {@link RecyclerView.OnScrollListener} which is used to dynamically load content.
 *
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessScrollListener.class.getSimpleName();

    private int previousTotalItemCount = 0; // The total number of items in the data set after the last load.
    private final int visibleThreshold = 10; // The minimum amount of items to have below your current scroll position before loading more.
    private int currentPage = 1; // The current offset index of data you have loaded.
    /**
     * Starts true, so the first scroll only records the item count instead of requesting more.
     */
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private final int delayMillis = 3000; // 3 seconds
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private long loadingTime;
    private LinearLayoutManager layoutManager;

    /**
     * If used in {@link RecyclerView}, pass in the {@link LinearLayoutManager} instance.
     *
     * @param layoutManager the {@link LinearLayoutManager} instance used by the
     * {@link RecyclerView}
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        visibleItemCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // A load ends when the item count grows or three seconds pass, so a failed load does not
        // block further requests.
        if (loading) {
            if (totalItemCount > previousTotalItemCount
                    || (System.currentTimeMillis() - loadingTime) > delayMillis) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        } else if (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            // End has been reached
            currentPage++;
            onLoadMore();
            // The timestamp is taken after onLoadMore returns, so the three-second window starts
            // once the call finishes.
            loadingTime = System.currentTimeMillis();
            loading = true;
        }
    }

    /**
     * When the end of the page is reached, this method will be called.
     */
    public abstract void onLoadMore();

}
