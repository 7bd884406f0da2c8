/*
 * Shows a bottom-sheet dialog for picking a food Item's options, and keeps a running price and the
 * ids of the picked values. Once every option's minimum is met, it hands these to the host
 * fragment. newInstance stores the Item in the arguments, and onCreate reads it back and seeds the
 * price. onViewCreated wires the toolbar, the add button and the list, and builds one
 * ExpandableMenuItem per option for the expandable adapter. That adapter calls back into
 * onAddRadioClicked and onAddCheckClicked, which change mItemPrice and mCheckedItemsList together
 * and redraw the total; the add button then checks that list against each option's minimum.
 */
package com.ralbelor.android.food.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.food.cart.FoodCartFragment;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.pojoentities.ExpandableMenuItem;
import com.ralbelor.android.pojoentities.Item;
import com.ralbelor.android.pojoentities.Options;
import com.ralbelor.android.pojoentities.Values;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FoodMenuCustSingleLevelFragment extends BottomSheetDialogFragment
        implements FoodMenuCustExpandableRecyclerAdapter.FoodMenuParentListener {

    public static final String TAG = "FoodMenuCustSingleLevelFragment";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_VALUE_INSTANCE = "ARG_VALUE_INSTANCE";

    private CoordinatorLayout mCoordinatorLayout;
    private String mParam1;
    private String mParam2;

    /**
     * One entry per option of the item, filled by setFoodMenuItems and handed by reference to the
     * adapter, so it must be complete before the adapter is built.
     */
    private List<ExpandableMenuItem> mExpandableMenuItems = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private OnAddItemClickListener mAddItemClickListener;
    private Toolbar mToolbar;
    private Item mFoodMenuItem;
    private TextView mItemTotalTextView;
    /**
     * Running total: the item's base price (or 0 when the item has no positive price), plus each
     * value added through the radio and check callbacks, minus each removed one. Example: base
     * 150, check a 30 topping, then a 20 one, then uncheck the 30: 150 + 30 + 20 - 30 = 170.
     */
    private double mItemPrice = 0;
    private GmrApplication gmrApplication = null;
    /**
     * Ids of the values currently picked across all options; the add button passes this same list
     * to the listener, and checkMinConstraintsInCategory counts against it.
     */
    private ArrayList<String> mCheckedItemsList = new ArrayList<>();
    private ArrayList<Options> mMandatorySelectingOptions = new ArrayList<>();
    private ProgressBar mProgressBar;
    private View llNoConnection;

    public FoodMenuCustSingleLevelFragment() {
    }

    /**
     * Stores the item as a Serializable argument so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static FoodMenuCustSingleLevelFragment newInstance(Item item) {
        FoodMenuCustSingleLevelFragment fragment = new FoodMenuCustSingleLevelFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VALUE_INSTANCE, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and can hide the cart action while the sheet is
        // shown.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mFoodMenuItem = (Item) getArguments().getSerializable(ARG_VALUE_INSTANCE);
            // A missing item, or one priced at 0 or less, leaves the total starting at 0.
            if (null != mFoodMenuItem && mFoodMenuItem.getPrice() > 0)
                mItemPrice = mFoodMenuItem.getPrice();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_food_menu_cust_single_level, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_food_menu_customization_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.fragment_food_menu_parent_view);

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        final TextView addItemTextView = (TextView) view.findViewById(R.id.fragment_food_menu_custom_item_total_add_item_text_view);
        addItemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing at all, not even the snackbar.
                if (null != mAddItemClickListener) {
                    // On success the sheet closes right after the listener gets the ids; otherwise
                    // it stays open with the picks unchanged so the user can finish choosing.
                    if (checkForSelectedItem()) {
                        mAddItemClickListener.onAddItemClicked(mCheckedItemsList, mFoodMenuItem);
                        dismiss();
                    } else {
                        showSnackBar(getResources().getString(R.string.please_make_necessary_selections));
                    }
                }
            }
        });

        // The flag is reset on the Item straight away, so a later opening with the same object
        // shows the default add text instead of the update text.
        if (mFoodMenuItem != null && mFoodMenuItem.getModify()) {
            addItemTextView.setText(getResources().getString(R.string.food_menu_update_text));
            mFoodMenuItem.setModify(false);
        }

        // Only these two parent types are cast to the listener; under any other parent
        // mAddItemClickListener stays null and the add button is inert.
        if (getParentFragment() instanceof FoodMenuFragment) {
            mAddItemClickListener = (OnAddItemClickListener) getParentFragment();
        } else if (getParentFragment() instanceof FoodCartFragment){
            mAddItemClickListener = (OnAddItemClickListener) getParentFragment();
        }

        // The toolbar becomes the host activity's action bar, so the title set in setFoodMenuItems
        // shows there; its navigation tap just dismisses the sheet, and is wired only on Lollipop
        // and later.
        if (getActivity() instanceof RalbelorMainActivity) {
            ((RalbelorMainActivity) getActivity()).setSupportActionBar(mToolbar);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            dismiss();
                        }
                    }
                });
            }
        }

        // Same toolbar wiring as above, for the notification activity as host.
        if (getActivity() instanceof RalbelorNotificationActivity) {
            ((RalbelorNotificationActivity) getActivity()).setSupportActionBar(mToolbar);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            dismiss();
                        }
                    }
                });
            }
        }

        mItemTotalTextView = (TextView) view.findViewById(R.id.fragment_food_menu_custom_steps_text_view);

        // The total is first drawn from the seeded mItemPrice, and the callbacks later redraw it
        // in the same format; gmrApplication is assigned only here, and those callbacks rely on
        // it.
        if (getActivity() != null) {
            gmrApplication = (GmrApplication) getActivity().getApplication();
            String price = getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString()
                    + " " + Util.setDecimalFormat(mItemPrice);
            mItemTotalTextView.setText(price);
        }

        // Must run after mToolbar is found, since it sets the title there, and before the adapter
        // is built on mExpandableMenuItems.
        setFoodMenuItems();

        final FoodMenuCustExpandableRecyclerAdapter foodMenuCustExpandableRecyclerAdapter = new FoodMenuCustExpandableRecyclerAdapter(mExpandableMenuItems, this);
        mRecyclerView.setAdapter(foodMenuCustExpandableRecyclerAdapter);


        // Groups can be expanded only after the list's first layout; the listener removes itself
        // first, so expandAllGroups runs once rather than on every later layout pass.
        mRecyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        foodMenuCustExpandableRecyclerAdapter.expandAllGroups();
                    }
                });

        mProgressBar = view.findViewById(R.id.progBar);
        llNoConnection = view.findViewById(R.id.llNoConnection);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the cart action in the inflated menu while this sheet owns the toolbar.
        menu.findItem(R.id.action_cart).setVisible(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // When the dialog shows, forces the sheet fully open instead of stopping at its peek
        // height; design_bottom_sheet is the Material container that wraps this fragment's view.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        return dialog;
    }

    /**
     * An option becomes a radio group only when it needs exactly one pick (min 1 and max 1); every
     * other mix, such as min 0 max 3 or min 2 max 2, becomes a checkbox group. While the fragment
     * has no context, no entries are added.
     */
    private void setFoodMenuItems() {
        mToolbar.setTitle(mFoodMenuItem.getTitle());

        if (Util.notNullOrEmpty(mFoodMenuItem.getOptionsList())) {
            for (Options options : mFoodMenuItem.getOptionsList()) {
                ExpandableMenuItem expandableMenuItem = null;
                if (getContext() != null) {
                    if (options.getMinConstraint() == 1 && options.getMaxConstraint() == 1) {
                        expandableMenuItem = new ExpandableMenuItem(options.getLabel(getContext()), getDescription(options.getMaxConstraint()), "radio", options.getValues(), options.getMinConstraint(), options.getMaxConstraint());
                    } else {
                        expandableMenuItem = new ExpandableMenuItem(options.getLabel(getContext()), getDescription(options.getMaxConstraint()), "checkbox", options.getValues(), options.getMinConstraint(), options.getMaxConstraint());
                    }
                }
                if (null != expandableMenuItem)
                    mExpandableMenuItems.add(expandableMenuItem);
            }
        }
    }

    /**
     * Max 1 gives the select-any text, max 3 gives the choose-up-to text with 3 in the middle, and
     * 0 or less gives no text.
     */
    private String getDescription(int definedMaxConstraint) {
        if (definedMaxConstraint == 1) {
            return getString(R.string.select_any_option);
        } else if (definedMaxConstraint > 1) {
            return getString(R.string.choose_upto) + " " + definedMaxConstraint + " " + getString(R.string.options);
        } else {
            return "";
        }
    }

    /**
     * Passes when each option with a minimum above 0 has at least that many of its values in
     * mCheckedItemsList; options with minimum 0, and items with no options, never block.
     */
    private boolean checkForSelectedItem() {
        if (Util.notNullOrEmpty(mFoodMenuItem.getOptionsList())) {
            for (Options options : mFoodMenuItem.getOptionsList()) {
                if (options.getMinConstraint() > 0) {
                    if (!checkMinConstraintsInCategory(options.getMinConstraint(), options)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Counts the minimum down once for each of the option's values whose id is picked, and stops
     * as soon as it reaches zero. Example: min 2, values a, b, c, with a and c picked: a brings it
     * to 1, b is skipped, c brings it to 0, so the result is true; with only a picked, the loop
     * ends at 1 and returns false.
     */
    private boolean checkMinConstraintsInCategory(int minConstraint, Options options) {
        for (Values values : options.getValues()) {
            if (mCheckedItemsList.contains(values.id)) {
                if (--minConstraint == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs a context for the font, so nothing is shown once the fragment is detached; the message
     * text is restyled white in the app font.
     */
    private void showSnackBar(final String message) {
        if (getContext() != null) {
            final Snackbar snackbar = Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
            textView.setTypeface(typeface);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onAddRadioClicked(int position, ExpandableMenuItem expandableMenuItem) {
        for (Values values : expandableMenuItem.getItems()) {
            if (values.isSelected) {
                mItemPrice += Double.parseDouble(expandableMenuItem.getItems().get(position).price);
                mCheckedItemsList.add(expandableMenuItem.getItems().get(position).id);
                continue;
            }
            if (mCheckedItemsList.contains(values.id)) {
                mItemPrice -= Double.parseDouble(values.price);
                mCheckedItemsList.remove(values.id);
            }
        }

        // Analytics
        try {
            Bundle params = new Bundle();
            params.putString("page_source", getClass().getSimpleName());
            params.putString("id", mFoodMenuItem.getId());
            params.putString("title", mFoodMenuItem.getTitle());
            if (mFoodMenuItem != null)
                params.putString("store_id", mFoodMenuItem.getStoreId());
            // The option fields are added only when position points at an existing, non-null
            // value.
            if (expandableMenuItem != null && Util.notNullOrEmpty(expandableMenuItem.getItems()) && position < expandableMenuItem.getItems().size() && expandableMenuItem.getItems().get(position) != null) {
                params.putString("option_id", expandableMenuItem.getItems().get(position).id);
                params.putString("option_title", expandableMenuItem.getItems().get(position).name);
                params.putString("option_price", expandableMenuItem.getItems().get(position).price);
            }
            AnalyticsHelper.raiseEvent("food_option_select", params, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String price = getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString()
                + " " + Util.setDecimalFormat(mItemPrice);
        mItemTotalTextView.setText(price);
    }

    @Override
    public void refreshRecyclerView() {
        // Posted so the full refresh runs after the current pass, since RecyclerView rejects
        // data-change calls made while it is laying out or scrolling.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAddCheckClicked(Values values, int position, boolean isChecked) {
        if (isChecked) {
            mCheckedItemsList.add(values.id);
            mItemPrice += Double.parseDouble(values.price);
            // Analytics
            try {
                Bundle params = new Bundle();
                params.putString("page_source", getClass().getSimpleName());
                params.putString("id", mFoodMenuItem.getId());
                params.putString("title", mFoodMenuItem.getTitle());
                if (mFoodMenuItem != null)
                    params.putString("store_id", mFoodMenuItem.getStoreId());
                params.putString("option_id", values.id);
                params.putString("option_title", values.name);
                params.putString("option_price", values.price);
                AnalyticsHelper.raiseEvent("food_option_select", params, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mCheckedItemsList.contains(values.id)) {
                mCheckedItemsList.remove(values.id);
            }
            mItemPrice -= Double.parseDouble(values.price);
        }
        String price = getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString()
                + " " + Util.setDecimalFormat(mItemPrice);
        mItemTotalTextView.setText(price);
    }

    @Override
    public void showToast(final String message) {
        // Messages from the adapter are shown as a snackbar rather than a toast.
        showSnackBar(message);
    }

    /**
     * Receives the live mCheckedItemsList, not a copy, along with the item the sheet was opened
     * for.
     */
    public interface OnAddItemClickListener {
        void onAddItemClicked(ArrayList<String> checkedItems, Item item);
    }
}
