/*
 * Backs a paged RecyclerView list in which a null entry in the data list stands for a loading
 * footer row. The constructor attaches a scroll listener when the layout manager is linear. When
 * the user scrolls near the end and no load is pending, the listener appends null, which shows as
 * a progress row, calls the load-more callback, and marks the adapter as loading. The caller then
 * removes the null with removeItem and appends the next page with addItems; a later scroll sees
 * the larger count with no null left and clears the loading flag. Subclasses supply only the
 * holders and binding for real items.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;

import java.util.List;

public abstract class AbstractRecyclerViewFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * True from construction until the data grows past previousTotal with no footer present; while
     * true, no further load request is issued.
     */
    private  boolean loading;
    private  int visibleItemCount;
    private  int firstVisibleItem;
    private  int totalItemCount;
    /**
     * How many items from the end the first visible item may be before the next load is requested.
     */
    private  final int VISIBLE_THRESHOLD = 5;
    private  List<T> dataSet;
    /**
     * Item count recorded when the last load finished; a load counts as done only once the count
     * rises above it.
     */
    private  int previousTotal = 0;
    private  final int ITEM_VIEW_TYPE_BASIC = 0;
    private  final int ITEM_VIEW_TYPE_FOOTER = 1;

    public AbstractRecyclerViewFooterAdapter(RecyclerView recyclerView, List<T> data,
                                             final OnLoadMoreListener onLoadMoreListener) {
        // Starting in the loading state means no request can fire until the list holds at least
        // one item and no footer.
        loading = true;
        // The caller's list is kept by reference, so every add, remove and clear here also changes
        // the caller's list.
        dataSet = data;
        // GridLayoutManager extends LinearLayoutManager, so grids get paging too; with any other
        // layout manager no listener is added and nothing loads automatically.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    visibleItemCount = linearLayoutManager.getChildCount();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Loading ends only once the footer is gone and the item count grows past
                        // the last recorded total. The new count then becomes the baseline for the
                        // next load.
                        if (totalItemCount > previousTotal && !dataSet.contains(null)) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: with 20 items, 8 visible and the first visible at position 8, 20 -
                    // 8 = 12 is at most 8 + 5 = 13, so a load is requested.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
                        // End has been reached, add preload item to current adapter
                        addItem(null);
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    /**
     * Clears the shared list in place and zeroes the scroll bookkeeping, so the first scroll after
     * the reset sets a new baseline before any load can be requested.
     */
    public void resetItems(List<T> list) {
        loading = true;
        firstVisibleItem = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        previousTotal = 0;
        dataSet.clear();
        addItems(list);
    }

    /**
     * Appends without de-duplication and redraws the whole list.
     */
    public void addItems(List<T> item) {
        dataSet.addAll(item);
        notifyDataSetChanged();
    }


    /**
     * Skips any item already equal to one in the list; the footer null passes through here too.
     */
    public void addItem(T item) {
        if (!dataSet.contains(item)) {
            dataSet.add(item);
            notifyItemInserted(dataSet.size() - 1);
        }

    }

    /**
     * Removes only the first equal entry; passing null removes the footer row.
     */
    public void removeItem(T item) {
        int idx = dataSet.indexOf(item);
        if (idx != -1) {
            dataSet.remove(idx);
            notifyItemRemoved(idx);
        }
    }

    /**
     * Rejects the footer position with IllegalArgumentException; an index outside the list still
     * throws from List.get.
     */
    public T getItem(int index) {
        if (dataSet == null || dataSet.get(index) == null) {
            throw new IllegalArgumentException("Item with index " + index + " doesn't exist, dataSet is " + dataSet);
        }
        return dataSet.get(index);
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are footers and every other entry is a normal item.
        return dataSet.get(position) != null ? ITEM_VIEW_TYPE_BASIC : ITEM_VIEW_TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case ITEM_VIEW_TYPE_BASIC:
                viewHolder = onCreateBasicItemViewHolder(parent, viewType);
                break;
            case ITEM_VIEW_TYPE_FOOTER:
                viewHolder = onCreateFooterViewHolder(parent, viewType);
                break;
            default:
                throw new IllegalStateException("Invalid type, this type ot items " + viewType + " can't be handled");

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_BASIC) {
            onBindBasicItemView(holder, position);
        } else
            onBindFooterView(holder, position);
    }

    /**
     * Inflates the progress-bar row; subclasses may override this to use a different footer.
     */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_progress_bar, parent, false);
        return new ProgressViewHolder(view);
    }

    /**
     * The holder must be a ProgressViewHolder, which is what onCreateFooterViewHolder returns.
     */
    public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
        progressViewHolder.progressBar.setIndeterminate(true);
    }

    public abstract void onBindBasicItemView(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType);

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progbar);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
