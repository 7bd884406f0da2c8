/*
 * Shows a paged list of friends' wishlist items and lets the user open one in a detail screen or
 * remove it after confirming. When the view is created, the fragment injects its presenter,
 * registers itself as the presenter's view and asks for page 1. The presenter's callbacks then
 * update the progress bar, the list and the messages. The adapter holds mWishlistItems by
 * reference, so every change to that list must be followed by a notify call. mActionType records
 * which request was sent last, so that onAPIError can tell a failed remove from a failed load.
 */
package com.ralbelor.android.wishlist;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.AddWishlist;
import com.ralbelor.android.pojoentities.WishlistItem;
import com.ralbelor.android.pojoentities.WishlistResult;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A fragment screen listing the wishlist items of the user's friends.
 */
public class FriendsItemFragment extends Fragment implements WishlistPageOrganizer.WishlistPageView,
        FriendsItemRecyclerAdapter.ItemSelectorClickListener {

    /**
     * Shared with the adapter. Loaded pages are appended, and an item is removed only after the
     * server confirms the removal.
     */
    private ArrayList<WishlistItem> mWishlistItems = new ArrayList<>();
    private FriendsItemRecyclerAdapter mAdapter;
    private ProgressBar mProgressBar;
    /**
     * Position of the row awaiting removal, set when the user confirms the dialog and read in
     * onRemoveSuccess.
     */
    private int mSelectedPosition;
    /**
     * Last page requested; the retry button asks for this page again.
     */
    private int mPage = 1;
    private static final int TYPE_REMOVE_ITEM = 2;
    private static final int TYPE_LOAD_LIST = 3;
    /**
     * Holds TYPE_REMOVE_ITEM or TYPE_LOAD_LIST for the last request sent. Each new request
     * overwrites it, so only the newest request decides how an error is shown.
     */
    private int mActionType;
    private View mNoConnection;
    /**
     * WishlistPresenterImpl injection instance
     */
    @Inject
    WishlistPresenterImpl wishlistPresenter;

    public FriendsItemFragment() {
        // Required empty public constructor
    }

    public static FriendsItemFragment newInstance() {
        return new FriendsItemFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_friends_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before setView and before any request, since wishlistPresenter is
        // null until inject runs. The module instance is only null-checked by the builder.
        DaggerWishlistFragmentComponent.builder().
                netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .wishlistFragmentModule(new WishlistFragmentModule(getContext())).
                build().inject(this);
        wishlistPresenter.setView(this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id
                .fragment_friends_item_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Requests the next page as the list nears its end, and onAPISuccess appends the results.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The scroll listener's page becomes mPage, so if this load fails, retry asks for
                // the same page.
                mPage = page;
                mActionType = TYPE_LOAD_LIST;
                wishlistPresenter.getFriendsWishlist(mPage);
            }
        });
        recyclerView.setAdapter(mAdapter = new
                FriendsItemRecyclerAdapter(mWishlistItems, this));

        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_friends_item_retail_progress_bar);
        mNoConnection = view.findViewById(R.id.llNoConnection);
        Button retry = view.findViewById(R.id.btnRetry);
        // Retry hides the error view and asks again for the page that failed, not for page 1.
        retry.setOnClickListener(view1 -> {
            mNoConnection.setVisibility(View.GONE);
            mActionType = TYPE_LOAD_LIST;
            wishlistPresenter.getFriendsWishlist(mPage);
        });

        // Clears items left from an earlier view of the same fragment instance, so the first page
        // is not added twice, and restarts paging at 1.
        mWishlistItems.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        mActionType = TYPE_LOAD_LIST;
        wishlistPresenter.getFriendsWishlist(mPage);
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object object) {
        // Hidden before the result is checked, so the spinner stops even when the result is
        // ignored.
        mProgressBar.setVisibility(View.GONE);

        // Results of any other type are ignored.
        if (object instanceof WishlistResult) {
            WishlistResult wishlistResult = (WishlistResult) object;
            // A missing or empty item list adds nothing, so the list already shown stays as it is.
            if (wishlistResult != null && Util.notNullOrEmpty(wishlistResult
                    .getWishlistItem())) {
                mWishlistItems.addAll(wishlistResult.getWishlistItem());
                mAdapter.notifyDataSetChanged();
            }
            // The empty-state text shows only while no page so far has returned any item.
            if (getView() != null) {
                if (mWishlistItems.isEmpty()) {
                    getView().findViewById(R.id.tvNoitems)
                            .setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.tvNoitems)
                            .setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Callback from presenter after a friend's wishlist item was removed
     *
     * @param addWishlist AddWishlist instance
     */
    @Override
    public void onRemoveSuccess(AddWishlist addWishlist) {
        // Hidden before the context check, so the spinner stops even for a late reply.
        mProgressBar.setVisibility(View.GONE);
        // A reply that comes after the screen was left changes nothing: the texts need a context.
        if (getContext() == null) {
            return;
        }
        // A status above zero means the server removed the item. Zero or a negative status keeps
        // the row and reports failure.
        if (addWishlist.getStatus() > 0) {
            showSnackBar(getString(R.string.remove_frnd_item_success));
            // Removes the row only if the stored position still exists; for example, with 3 items
            // a stored position of 3 changes nothing.
            if (mSelectedPosition < mWishlistItems.size()) {
                mWishlistItems.remove(mSelectedPosition);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showSnackBar(getString(R.string.remove_item_failure_msg));
        }
    }

    @Override
    public void onAPIError() {
        // A failed remove only says so. Only a failed load shows the no-connection view, whose
        // retry loads the page again.
        switch (mActionType) {
            case TYPE_REMOVE_ITEM:
                // getString needs an attached fragment, so a failed remove is reported only while
                // a context exists.
                if (getContext() != null) {
                    showSnackBar(getString(R.string.remove_item_failure_msg));
                }
                break;
            case TYPE_LOAD_LIST:
                // The list keeps its current items, and the retry button below it asks again for
                // mPage.
                mNoConnection.setVisibility(View.VISIBLE);
        }
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(String productId, String storeId, String itemId, int isPublic) {
        // Analytics failures are printed and swallowed, so the detail page still opens.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", productId);
            AnalyticsHelper.raiseEvent("open_wishlist_detail", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        openProdDetailPage(itemId, isPublic);

    }

    @Override
    public void onItemRemoved(String productId, String storeId, String itemId, int position) {
        // Without a context no dialog can be built, so the tap is ignored.
        if (getContext() != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setMessage(getString(R.string.alert_frnd_wishlist_remove));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                    (dialog, which) -> {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", productId);
                    AnalyticsHelper.raiseEvent("remove_friends_wishlist_item", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                        // The action type makes an error reply count as a failed remove, and the
                        // stored position lets onRemoveSuccess drop the matching row.
                        mActionType = TYPE_REMOVE_ITEM;
                        wishlistPresenter.removeFriendsWishList(productId, storeId, itemId);
                        mSelectedPosition = position;
                        alertDialog.dismiss();
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                    (DialogInterface.OnClickListener) (dialog, which) -> alertDialog.dismiss());

            alertDialog.show();
        }
    }

    private void openProdDetailPage(String itemId, int isPublic) {
        WishlistProdDetailFragment prodDetailFragment = WishlistProdDetailFragment.newInstance(itemId, isPublic, 2);

        // The detail screen is added on top of this list rather than replacing it, and the back
        // stack entry lets Back return to the list with its rows kept.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right, android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right)
                .add(R.id.main_content, prodDetailFragment, "test")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    /**
     * Does nothing when the fragment has no context or view. Otherwise it shows the message in the
     * app font with white text.
     */
    private void showSnackBar(String message) {
        if (getContext() != null && getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Required by the page view interface; this screen takes no action on a visibility change.
     */
    @Override
    public void onVisibilityChangeSuccess(AddWishlist addWishlist) {

    }
}
