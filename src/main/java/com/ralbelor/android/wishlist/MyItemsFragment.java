/*
 * Shows wishlist items fetched page by page from the presenter, and lets the user flip an item's
 * privacy switch, remove an item, or open its detail page. onViewCreated injects the presenter,
 * registers this fragment as its view and asks for page 1. Later pages come from the
 * endless-scroll listener and from the retry button. The presenter answers through onPreAPIRequest
 * and then one of onAPISuccess, onVisibilityChangeSuccess, onRemoveSuccess or onAPIError, and
 * these handlers update the mWishitems list that the adapter also reads. Before each request
 * mActionType is set, and item actions also set mSelectedPosition and mIsChecked, so the reply
 * handlers know which action failed and which row to touch.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

public class MyItemsFragment extends Fragment implements WishlistPageOrganizer.WishlistPageView, MyItemsRecyclerAdapter.ItemSelectorClickListener {
    /**
     * Tags for the last request started. onAPIError switches on mActionType to pick its reaction:
     * revert the switch, report a failed removal, or show the no-connection view.
     */
    private static final int TYPE_CHANGE_ACCESS = 1;
    private static final int TYPE_REMOVE_ITEM = 2;
    private static final int TYPE_LOAD_LIST = 3;

    /**
     * Set by the Dagger injection in onViewCreated, which runs before every presenter call in this
     * class.
     */
    @Inject
    WishlistPresenterImpl wishlistPresenter;

    private View mNoConnection;
    /**
     * Backing list shared by reference with the adapter. Pages are appended here and removed items
     * are dropped here, each change followed by a notify call so the RecyclerView sees it. As a
     * field it outlives the view, which is why onViewCreated clears it.
     */
    private ArrayList<WishlistItem> mWishitems = new ArrayList<>();
    private MyItemsRecyclerAdapter mMyItemsRecyclerAdapter;
    private ProgressBar mProgressBar;
    /**
     * Page most recently requested. It starts at 1, is reset to 1 on each view creation and is
     * overwritten by the scroll listener. The retry button reuses it, so a failed page is asked
     * for again.
     */
    int mPage = 1 ;
    /**
     * Row that the pending privacy change or removal refers to; the reply handlers update or drop
     * that entry.
     */
    int mSelectedPosition = 0;
    /**
     * Switch state of the pending privacy change. It gives the value to keep on success and the
     * value to restore on failure.
     */
    private boolean mIsChecked;
    private int mActionType;

    public MyItemsFragment() {

    }

    public static MyItemsFragment newInstance() {
        MyItemsFragment fragment = new MyItemsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_items, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because setView and every getMyWishlist call below use the
        // presenter it supplies.
        DaggerWishlistFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .wishlistFragmentModule(new WishlistFragmentModule(getContext()))
                .build()
                .inject(this);
        wishlistPresenter.setView(this);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_my_item_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The listener supplies the next page number; recording it in mPage lets a retry ask for
        // that same page.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mPage = page;
                mActionType = TYPE_LOAD_LIST;
                wishlistPresenter.getMyWishlist(mPage);
            }
        });
        mMyItemsRecyclerAdapter = new MyItemsRecyclerAdapter(mWishitems, this);
        recyclerView.setAdapter(mMyItemsRecyclerAdapter);
        mProgressBar = view.findViewById(R.id.fragment_my_items_retail_progress_bar);
        mNoConnection = view.findViewById(R.id.llNoConnection);
        Button btnRetry = view.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(view1 -> {
            mNoConnection.setVisibility(View.GONE);
            mActionType = TYPE_LOAD_LIST;
            wishlistPresenter.getMyWishlist(mPage);
        });
        // A recreated view reuses this fragment instance and its list, so clearing before
        // reloading page 1 keeps earlier rows from being appended twice.
        mWishitems.clear();
        mMyItemsRecyclerAdapter.notifyDataSetChanged();
        mPage = 1;
        mActionType = TYPE_LOAD_LIST;
        wishlistPresenter.getMyWishlist(mPage);
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object results) {
        mProgressBar.setVisibility(View.GONE);
        // Only WishlistResult replies are handled here. Each page's items are appended, so the
        // list grows across pages.
        if(results instanceof WishlistResult){
            WishlistResult wishlistResult = (WishlistResult) results;
            if (results != null && Util.notNullOrEmpty(wishlistResult.getWishlistItem())){
                mWishitems.addAll(wishlistResult.getWishlistItem());
                mMyItemsRecyclerAdapter.notifyDataSetChanged();
            }
            if (getView() != null){
                // The empty-state text depends on the whole accumulated list. An empty first page
                // shows it; an empty later page leaves it hidden when earlier pages had rows.
                if (mWishitems.isEmpty()){
                    getView().findViewById(R.id.tvNoitems).setVisibility(View.VISIBLE);
                }else {
                    getView().findViewById(R.id.tvNoitems).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onVisibilityChangeSuccess(AddWishlist wishlist) {
        mProgressBar.setVisibility(View.GONE);
        // A reply that comes after the screen was left changes nothing: the texts need a context.
        if (getContext() == null) {
            return;
        }
        // A checked switch means the item is private (isPublic == 0)
        if (wishlist.getStatus()>0) {
            // Worked case: checking the switch on an item with isPublic 1 sends 0 to changeAccess.
            // A positive status stores 0, so the row stays checked. A non-positive status stores
            // 1, and the rebind unchecks the switch again.
            mWishitems.get(mSelectedPosition).setIsPublic(mIsChecked ? 0 : 1);
            showSnackBar(getString(R.string.item_visibility_change_success_msg));
        } else {
            if (mSelectedPosition < mWishitems.size()) {
                mWishitems.get(mSelectedPosition).setIsPublic(mIsChecked ? 1 : 0);
                showSnackBar(getString(R.string.change_access_failure_msg));
            }
        }
        // Rebinding just this row redraws its switch from the stored isPublic value.
        if (mSelectedPosition < mWishitems.size()) {
            mMyItemsRecyclerAdapter.notifyItemChanged(mSelectedPosition);
        }
    }

    @Override
    public void onRemoveSuccess(AddWishlist wishlist) {
        mProgressBar.setVisibility(View.GONE);
        // A reply that comes after the screen was left changes nothing: the texts need a context.
        if (getContext() == null) {
            return;
        }
        // A removal shifts every later row up by one, so the whole data set is renotified rather
        // than a single row.
        if (wishlist.getStatus()>0 && (mSelectedPosition < mWishitems.size())) {
            mWishitems.remove(mSelectedPosition);
            mMyItemsRecyclerAdapter.notifyDataSetChanged();
            showSnackBar(getString(R.string.wishlist_remove_success_msg));
        } else {
            showSnackBar(getString(R.string.remove_item_failure_msg));
        }
    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        // A reply that comes after the screen was left changes nothing: the texts need a context.
        if (getContext() == null) {
            return;
        }
        switch (mActionType) {
            case TYPE_CHANGE_ACCESS:
                if (mSelectedPosition < mWishitems.size()) {
                    // Undo the local change: the stored value goes back to its state before the
                    // switch moved, and the rebind puts the switch back.
                    mWishitems.get(mSelectedPosition).setIsPublic(mIsChecked ? 1 : 0);
                    mMyItemsRecyclerAdapter.notifyItemChanged(mSelectedPosition);
                    showSnackBar(getString(R.string.change_access_failure_msg));
                }
                break;
            case TYPE_REMOVE_ITEM:
                showSnackBar(getString(R.string.remove_item_failure_msg));
                break;
            // A failed page load shows the no-connection view; its retry button hides it and
            // requests mPage again.
            case TYPE_LOAD_LIST:
                mNoConnection.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSwitchChecked(boolean isChecked, String id, String storeId, int position) {
        // Analytics failures are caught and printed, so the privacy request still goes out.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id",id);
            AnalyticsHelper.raiseEvent("change_wishlist_access",bundle,getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mActionType = TYPE_CHANGE_ACCESS;
        // Checked means private, so a checked switch sends 0 and an unchecked one sends 1. This
        // matches how the adapter maps isPublic to the switch.
        wishlistPresenter.changeAccess(id, storeId, isChecked ? 0 : 1);
        mSelectedPosition = position;
        mIsChecked = isChecked;
    }

    /**
     * Asks for confirmation first. Only the positive button records analytics, marks the action as
     * a removal, sends the removal request and remembers the row; Cancel just closes the dialog.
     */
    @Override
    public void onRemoveClick(String productId, String storeId, final int position) {
        // Without a context no dialog can be built, so the tap is ignored.
        if(getContext() != null) {
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setMessage(getString(R.string.remove_wishlist_item_dialog_msg));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), (dialogInterface, i) -> {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", productId);
                    AnalyticsHelper.raiseEvent("remove_wishlist_item", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mActionType = TYPE_REMOVE_ITEM;
                wishlistPresenter.removeWishList(productId, storeId);
                this.mSelectedPosition = position;
                dialog.dismiss();
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialogInterface, i) -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Same confirm-then-remove flow as onRemoveClick, reached from the overlay on inactive rows
     * and using its own title and message.
     */
    @Override
    public void onRemoveInactiveClick(String productId, String storeId, final int position) {
        if(getContext() != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle(getString(R.string.item_inactive_title));
            alertDialog.setMessage(getString(R.string.item_inactive_msg));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", productId);
                                AnalyticsHelper.raiseEvent("remove_wishlist_item", bundle, getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mActionType = TYPE_REMOVE_ITEM;
                            wishlistPresenter.removeWishList(productId, storeId);
                            mSelectedPosition = position;
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    @Override
    public void onItemSelected(String id, String storeId, String itemId, int isPublic) {
        openWishlistProdDetailPage(id, storeId, itemId, isPublic);
    }

    /**
     * Needs a context for the font and a view to anchor the Snackbar; if either is missing the
     * message is dropped. The text view is restyled with the app font and white text before
     * showing.
     */
    private void showSnackBar(String message) {
        if(getContext() != null && getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    private void openWishlistProdDetailPage(String id, String storeId, String itemId, int isPublic) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id",id);
            AnalyticsHelper.raiseEvent("open_wishlist_detail",bundle,getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The detail fragment is added over main_content rather than replacing it, and the
        // transaction goes on the back stack, so Back pops it and returns to this list underneath.
        WishlistProdDetailFragment detailFragment = WishlistProdDetailFragment.newInstance(itemId, isPublic, 1);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content,detailFragment,"test")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }
}
