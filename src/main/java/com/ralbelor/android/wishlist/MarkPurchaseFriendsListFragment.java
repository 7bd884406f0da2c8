/*
 * Shows a bottom sheet listing the friends who marked a wishlist item as purchased. newInstance
 * stores the list in the arguments as a Serializable, so the caller must pass a List
 * implementation that is serializable, or the cast throws ClassCastException. onCreateView reads
 * the list back, fills the recycler and writes a heading with the count. With no arguments, a
 * missing list or an empty list, the sheet shows the layout with no rows and the heading text
 * unchanged.
 */
package com.ralbelor.android.wishlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Purchaser;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.List;

public class MarkPurchaseFriendsListFragment extends BottomSheetDialogFragment {

    public static final String TAG = "MoreOutletsBottomSheetFragment";
    public static final String ARG_PURCHASER_LIST = "ARG_PURCHASER_LIST";

    public MarkPurchaseFriendsListFragment() {
        // Required empty public constructor
    }

    public static MarkPurchaseFriendsListFragment newInstance(List<Purchaser> purchaserList) {
        final MarkPurchaseFriendsListFragment fragment = new MarkPurchaseFriendsListFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ARG_PURCHASER_LIST, (Serializable) purchaserList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_marked_purchased_friend_list,
                container, false);
        TextView textView = (TextView) rootView.findViewById(R.id.
                fragment_marked_purchased_friend_text_view);
        RecyclerView recyclerView = rootView.findViewById(R.id.
                fragment_marked_purchased_friend_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The unchecked cast relies on newInstance having stored a List of Purchaser under this
        // key.
        if (getArguments() != null && getArguments().getSerializable(ARG_PURCHASER_LIST) != null) {
            List<Purchaser> purchaserList = (List<Purchaser>) getArguments().
                    getSerializable(ARG_PURCHASER_LIST);
            if (Util.notNullOrEmpty(purchaserList)) {
                recyclerView.setAdapter(new MarkPurchaseFriendsRecyclerAdapter
                        (purchaserList));
                // The plural text is used for two or more purchasers and the singular text for
                // exactly one. For example, with 3 purchasers the heading is "3 " followed by the
                // plural string.
                if (purchaserList.size() > 1) {
                    textView.setText(purchaserList.size() + " " +
                            getString(R.string.friends_marked_as_purchase));
                } else {
                    textView.setText(purchaserList.size() + " " +
                            getString(R.string.friend_marked_as_purchase));
                }
            }
        }
        return rootView;
    }
}
