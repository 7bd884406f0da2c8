/*
 * Shows a full-height bottom sheet where the user types a friend's name, searches for matching
 * friends of one wishlist item, and picks one to tag. Once the text reaches three characters, each
 * edit sends a search through the injected presenter. The presenter reports back through the
 * page-view callbacks, which toggle the progress bar and refill the shared user list. The adapter
 * is handed that same list object, so refilling it in place and notifying the adapter is how new
 * results appear. Tapping a row's tag control passes that user's id to the parent fragment's
 * listener and closes the sheet.
 */
package com.ralbelor.android.wishlist;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.BaseActivity;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.pojoentities.AddWishlist;
import com.ralbelor.android.pojoentities.Friends;
import com.ralbelor.android.pojoentities.User;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Serves as both the presenter's view and the adapter's tap listener, so search results and row
 * taps come back to this one object.
 */
public class TagFriendFragment extends BottomSheetDialogFragment implements WishlistPageOrganizer.WishlistPageView, TagFriendRecyclerAdapter.TagFriendActionListener {
    public static final String TAG = "TagFriendFragment";
    private static final String ARG_WISHLIST_ID = "ARG_WISHLIST_ID";
    /**
     * Set only when the parent fragment is a WishlistProdDetailFragment; while it is null, row
     * taps do nothing and the sheet stays open.
     */
    private TagSelectionListener mTagSelectionListener;

    @Inject
    WishlistPresenterImpl wishlistPresenter;

    /**
     * Holds the last query sent to the presenter; it changes only once the text has at least three
     * characters.
     */
    private String mCurrentEnteredString = "";
    /**
     * This is the same list instance the adapter reads. It is cleared and refilled in place and
     * never reassigned, so the adapter always sees the current results.
     */
    private ArrayList<User> mAllUsers = new ArrayList<>();
    private TagFriendRecyclerAdapter mTagFriendRecyclerAdapter;
    private ProgressBar mProgressBar;
    /**
     * Stays an empty string unless the arguments carry an id; it is sent with every search.
     */
    private String mWishListId = "";

    /**
     * Receives whatever onAddClick passes, which is the chosen user's id from User.getId.
     */
    interface TagSelectionListener {
        void onUserTagClick(String userName);
    }

    /**
     * Stores the wishlist id in the fragment arguments, which onViewCreated reads back.
     */
    public static TagFriendFragment newInstance(String wishlistId) {
        TagFriendFragment tagFriendFragment = new TagFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_WISHLIST_ID, wishlistId);
        tagFriendFragment.setArguments(bundle);
        return tagFriendFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_friend, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Full height is applied in the show listener, when the sheet's container view can be
        // looked up in the shown dialog.
        dialog.setOnShowListener(
                dialogInterface -> {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                    setupFullHeight(bottomSheetDialog);
                });
        return dialog;
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // design_bottom_sheet is the container BottomSheetDialog puts the content in. It is sized
        // to the whole display height, then forced to expanded so it does not open at peek height.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        // If the container has no layout params, the height is skipped but the sheet is still
        // expanded.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Returns the default display's height in pixels, e.g. 1920 on a 1080x1920 screen. The host
     * context has to be a BaseActivity for the cast.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getParentFragment() instanceof WishlistProdDetailFragment) {
            mTagSelectionListener = (TagSelectionListener)getParentFragment();
        }
        // Injection must come before setView, because wishlistPresenter stays null until the
        // component fills it. A new component is built each time the view is created.
        DaggerWishlistFragmentComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent()).wishlistFragmentModule(new WishlistFragmentModule(getContext())).build().inject(TagFriendFragment.this);
        wishlistPresenter.setView(TagFriendFragment.this);
        if (getArguments() != null) {
            mWishListId = getArguments().getString(ARG_WISHLIST_ID, "");
        }
        // Bind Toolbar
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tag_friend));
        // Only these two host activity types get the toolbar as their action bar and a navigation
        // click that dismisses, and the click only on API 21 and up. In any other host the toolbar
        // shows the title alone.
        if (getActivity() instanceof RalbelorMainActivity) {
            ((RalbelorMainActivity) getActivity()).setSupportActionBar(toolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setNavigationOnClickListener(view1 -> {
                    if (getActivity() != null) {
                        dismiss();
                    }
                });
            }
        }

        if (getActivity() instanceof RalbelorNotificationActivity) {
            ((RalbelorNotificationActivity) getActivity()).setSupportActionBar(toolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setNavigationOnClickListener(view12 -> {
                    if (getActivity() != null) {
                        dismiss();
                    }
                });
            }
        }

        mProgressBar = view.findViewById(R.id.progress_bar);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_tag_friend_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes mAllUsers by reference and this fragment as the tap listener.
        mTagFriendRecyclerAdapter = new TagFriendRecyclerAdapter(mAllUsers, TagFriendFragment.this);
        recyclerView.setAdapter(mTagFriendRecyclerAdapter);
        EditText editText = view.findViewById(R.id.fragment_tag_friend_edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three is the minimum query length. Shorter text, including deleting back below
                // three, sends nothing and leaves the last results on screen. Each further edit at
                // three or more characters sends another search, e.g. typing "anna" sends "ann"
                // and then "anna".
                if (editText.getText().toString().length() >= 3) {
                    mCurrentEnteredString = editText.getText().toString();
                    wishlistPresenter.searchFriendToTag(mCurrentEnteredString, mWishListId);
                }
            }
        });
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object o) {
        mProgressBar.setVisibility(View.GONE);
        // Only Friends payloads are handled. A response whose user list is null or empty leaves
        // the previous results in place rather than clearing them.
        if (o instanceof Friends) {
            Friends friends = (Friends) o;
            if (Util.notNullOrEmpty(friends.getUsers())) {
                mAllUsers.clear();
                mAllUsers.addAll(friends.getUsers());
                mTagFriendRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This sheet's only request is the search, which reports through onAPISuccess, so these two
     * callbacks have nothing to do.
     */
    @Override
    public void onVisibilityChangeSuccess(AddWishlist addWishlist) {

    }

    @Override
    public void onRemoveSuccess(AddWishlist addWishlist) {

    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAddClick(String id) {
        // Passes the user id, not a name, and dismisses only when a listener exists.
        if (mTagSelectionListener != null) {
            mTagSelectionListener.onUserTagClick(id);
            dismiss();
        }
    }
}
