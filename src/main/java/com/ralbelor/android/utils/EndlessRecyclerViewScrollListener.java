package com.ralbelor.android.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within a few items of its end. Page 1 is
 * loaded by the screen itself, so the first call of onLoadMore asks for page 2. A new call is made
 * only after the list has grown, or after resetStateLoading.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int STARTING_PAGE_INDEX = 1;

    // Items left below the last visible one when the next page is asked for.
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;

    private int mCurrentPage = STARTING_PAGE_INDEX;

    private int mPreviousTotalItemCount = 0;

    // True while the page asked for last has not arrived yet.
    private boolean mLoading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

        // A shorter list means it was cleared and is loaded again from the first page.
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = STARTING_PAGE_INDEX;
            mPreviousTotalItemCount = totalItemCount;
            mLoading = totalItemCount == 0;
        }

        // The list grew, so the page asked for has arrived.
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }

        if (!mLoading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            mCurrentPage++;
            // Set before the call, so that onLoadMore can call resetStateLoading itself.
            mLoading = true;
            onLoadMore(mCurrentPage, totalItemCount, view);
        }
    }

    /**
     * Called when the page asked for will not arrive (no connection, an error, nothing more to
     * load). The next scroll asks for the same page again.
     */
    public void resetStateLoading() {
        if (mLoading && mCurrentPage > STARTING_PAGE_INDEX) {
            mCurrentPage--;
        }
        mLoading = false;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
