/*
 * Runs a multi-step bottom sheet in which the user picks options for one menu item, one option
 * group per step, and then hands the picks to the parent fragment. A session starts from an Item
 * at step one, or from a Values node with a step number, step total and names already added. The
 * current group's header and values are flattened into mFoodOptionObjects, which the recycler
 * adapter renders; it reports taps back through onAddRadioClicked and onAddCheckClicked. Those
 * callbacks update mSelectedFoodValue, mCheckedItemsList and the running mItemTotal. The continue
 * button either stacks the radio pick and descends into its nested group, or, on the last step,
 * drains the stack into an id list for the listener and dismisses; the change button walks one
 * step back.
 */
package com.ralbelor.android.food.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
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
import com.ralbelor.android.pojoentities.CartResult;
import com.ralbelor.android.pojoentities.FoodCartListItem;
import com.ralbelor.android.pojoentities.FoodMenuOption;
import com.ralbelor.android.pojoentities.Item;
import com.ralbelor.android.pojoentities.Values;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FoodMenuCustomizedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FoodMenuCustomizedFragment extends BottomSheetDialogFragment
        implements
        FoodMenuView,
        FoodMenuCustomizeRecyclerAdapter.FoodMenuParentListener {

    /**
     * Filled by the Dagger component in onViewCreated, which also registers this fragment as the
     * presenter's view; it is null before that point.
     */
    @Inject
    FoodMenuPresenterImpl foodMenuPresenter;
    /**
     * Assigned from the host activity in onViewCreated and used for the currency symbol. The
     * price-range lines in setInitData call it without a check, so it must be set before they run.
     */
    GmrApplication gmrApplication;
    public static final String TAG = "FoodMenuCustomizedFragment";
    /**
     * The Item factory uses only this key; the Values factory uses the next four keys instead.
     */
    private static final String ARG_ITEM_INSTANCE = "ARG_ITEM_INSTANCE";
    private static final String ARG_VALUE_INSTANCE = "ARG_VALUE_INSTANCE";
    private static final String ARG_STEP_COUNT = "ARG_STEP_COUNT";
    private static final String ARG_TOTAL_STEPS = "ARG_TOTAL_STEPS";
    private static final String ARG_ITEM_ADDED_LIST = "ARG_ITEM_ADDED_LIST";
    private ImageView mFoodOptionType;
    private TextView mToolBarTitleTextView;
    private CoordinatorLayout mCoordinatorLayout;
    private Item mFoodMenuItem;
    private Values mFoodValue;
    /**
     * Running sum of the chosen option prices, each parsed from its string with
     * Double.parseDouble. For example, picks priced "20" and "15.5" give 35.5. It goes down on
     * unchecks, radio swaps and step-backs, and is reset to 0 when the flow returns to step one.
     */
    private double mItemTotal;
    /**
     * Current step, counted from 1. The total is read from the Item in setInitData, or from the
     * arguments when the session starts from a Values node.
     */
    private int mStepsCount = 1;
    private int mTotalSteps = 1;
    /**
     * The same list instance is handed to the adapter, so callers clear and refill it in place and
     * then notify the adapter. It holds one FoodMenuOption header row followed by the group's
     * Values rows.
     */
    private List<Object> mFoodOptionObjects;
    private FoodMenuCustomizedFragment.OnAddItemClickListener mAddItemClickListener;
    private RecyclerView mRecyclerView;
    private Values mPreviousSelectedRadioItem = null;
    /**
     * The current radio pick, or the last checked value that has nested options. The continue
     * button uses it to decide whether to descend another step.
     */
    private Values mSelectedFoodValue;
    private Values mLastValueTree;
    private boolean mShowAdded = false;
    private View llNoConnection;
    private ProgressBar mProgressBar;
    private TextView mRangeTextView;

    /**
     * True once the current step has a pick. The change button and an advance to the next step
     * clear it, and so does unchecking the last checked box.
     */
    boolean mIsOptionSelected = false;
    /**
     * Names of the picks made so far, in order. They feed the summary line and the last-selected
     * panel, and the change button removes the last one.
     */
    private ArrayList<String> mAddedItemList = new ArrayList<>();
    /**
     * Radio picks that opened deeper steps, with the parent of the current group on top.
     * getSelectedOptionsData empties it when the result is built.
     */
    private Stack<Values> mSelectedValuesList = new Stack<>();
    /**
     * Ids checked in the group now on screen. Showing a new group clears it inside a posted
     * runnable, and its contents are appended after the stacked ids in the result.
     */
    private ArrayList<String> mCheckedItemsList = new ArrayList<>();
    private TextView mAddOnTextView;
    private TextView mContinueTextView;
    private TextView mCustomizeStepsTextView;
    private View mBottomStepsView;
    private TextView mSelectedOptionNameTextView;
    private TextView mAddedItemListTextView;
    private TextView mSelectedOptionTypeTextView;
    private View mSelectedOptionView;

    /**
     * The framework recreates fragments through this constructor, so all start-up state travels in
     * the argument bundle.
     */
    public FoodMenuCustomizedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FoodMenuCustomizedFragment.
     */
    public static FoodMenuCustomizedFragment newInstance(Item menuItem) {
        // Starts a session at step one. No step count is stored, so onCreate falls back to 1, and
        // the step total is later read from the item.
        FoodMenuCustomizedFragment fragment = new FoodMenuCustomizedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM_INSTANCE, menuItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FoodMenuCustomizedFragment.
     */
    public static FoodMenuCustomizedFragment newInstance(Values values, int stepCount, int totalSteps, ArrayList<String> addedItemList) {
        // Starts a session part-way through the flow, carrying the parent option node, the step
        // position and the names already added.
        FoodMenuCustomizedFragment fragment = new FoodMenuCustomizedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VALUE_INSTANCE, values);
        args.putInt(ARG_STEP_COUNT, stepCount);
        args.putInt(ARG_TOTAL_STEPS, totalSteps);
        args.putStringArrayList(ARG_ITEM_ADDED_LIST, addedItemList);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Both factories set arguments, so each field is read here, and keys a factory did not set
        // give null or a default.
        if (getArguments() != null) {
            mFoodMenuItem = (Item) getArguments().getSerializable(ARG_ITEM_INSTANCE);
            mFoodValue = (Values) getArguments().getSerializable(ARG_VALUE_INSTANCE);
            // Defaults to 1 when the key is absent, which is the case for the Item factory.
            mStepsCount = getArguments().getInt(ARG_STEP_COUNT, 1);
            // Gives 0 when absent; setInitData overwrites it with the item's step count whenever
            // an Item was supplied.
            mTotalSteps = getArguments().getInt(ARG_TOTAL_STEPS);
            mAddedItemList = getArguments().getStringArrayList(ARG_ITEM_ADDED_LIST);
            // The Item factory stores no list, so an empty one is created here; later add, remove
            // and size calls then have a list to work on.
            if (mAddedItemList == null)
                mAddedItemList = new ArrayList<>();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // While this sheet supplies the options menu, the cart action is hidden.
        menu.findItem(R.id.action_cart).setVisible(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // A bottom sheet first appears collapsed at its peek height, so the show listener expands
        // it fully as soon as it is displayed.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the Material library's id for the frame that holds the
                // sheet content; the sheet is expanded only when that frame is found.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow is routed to the activity's back handling and reported as
        // consumed.
        if (id == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_food_menu_customized, container, false);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection happens here rather than in onAttach, and it casts the activity's application
        // context, so the fragment must already be attached.
        DaggerFoodMenuComponent.builder().netComponent(((GmrApplication) (getActivity().getApplicationContext())).getNetComponent())
                .foodMenuModule(new FoodMenuModule())
                .build().inject(this);

        foodMenuPresenter.setFoodMenuView(this);

        if (getActivity() != null) {
            gmrApplication = (GmrApplication) getActivity().getApplication();
        }

        // The listener comes from the parent fragment only when it is one of these two types. With
        // any other parent it stays null, and the finishing branches of the continue button
        // neither report nor dismiss.
        if (getParentFragment() instanceof FoodMenuFragment) {
            mAddItemClickListener = (FoodMenuCustomizedFragment.OnAddItemClickListener) getParentFragment();
        } else if (getParentFragment() instanceof FoodCartFragment) {
            mAddItemClickListener = (FoodMenuCustomizedFragment.OnAddItemClickListener) getParentFragment();
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // In either host activity the sheet's toolbar becomes the support action bar, and its
        // navigation icon dismisses the sheet; the click handler is set only on Lollipop and
        // later.
        if (getActivity() instanceof RalbelorMainActivity) {
            ((RalbelorMainActivity) getActivity()).setSupportActionBar(toolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null)
                            dismiss();
                    }
                });
            }
        }
        if (getActivity() instanceof RalbelorNotificationActivity) {
            ((RalbelorNotificationActivity) getActivity()).setSupportActionBar(toolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null)
                            dismiss();
                    }
                });
            }
        }
        mCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.fragment_food_menu_parent_view);
        mToolBarTitleTextView = (TextView) view.findViewById(R.id.fragment_food_customize_toolbar_title);
        mFoodOptionType = (ImageView) view.findViewById(R.id.ivType);
        mContinueTextView = (TextView) view.findViewById(R.id.fragment_food_menu_custom_item_total_add_item_text_view);
        mRangeTextView = (TextView) view.findViewById(R.id.fragment_food_customize_price_range);
        mSelectedOptionView = (View) view.findViewById(R.id.fragment_food_menu_last_selected_view);
        mSelectedOptionNameTextView = (TextView) view.findViewById(R.id.fragment_food_menu_last_selected_value_text_view);
        mSelectedOptionTypeTextView = (TextView) view.findViewById(R.id.fragment_food_menu_last_selected_type_text_view);
        TextView changeTextView = (TextView) view.findViewById(R.id.fragment_food_menu_change_text_view);
        mAddedItemListTextView = (TextView) view.findViewById(R.id.fragment_food_menu_added_items_list_text_view);
        mAddOnTextView = (TextView) view.findViewById(R.id.fragment_food_menu_add_on_text_view);
        mCustomizeStepsTextView = (TextView) view.findViewById(R.id.fragment_food_menu_custom_steps_text_view);
        mBottomStepsView = (View) view.findViewById(R.id.fragment_food_menu_custom_item_total_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_food_menu_customization_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFoodOptionObjects = new ArrayList<>();
        // This fragment is the adapter's parent listener, so radio and checkbox taps arrive in
        // onAddRadioClicked and onAddCheckClicked.
        mRecyclerView.setAdapter(new FoodMenuCustomizeRecyclerAdapter(mFoodOptionObjects, this));

        mProgressBar = (ProgressBar) view.findViewById(R.id.progBar);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        Button btnRetry = (Button) view.findViewById(R.id.btnRetry);

        // Expands the shortened summary to every added name joined by " , ", for example [A, B, C]
        // becomes "A , B , C", and then hides the add-on link.
        mAddOnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.notNullOrEmpty(mAddedItemList)) {
                    StringBuilder itemsBuilder = new StringBuilder();
                    for (int i = 0; i < mAddedItemList.size(); i++) {
                        itemsBuilder.append(mAddedItemList.get(i));
                        if (i < mAddedItemList.size() - 1)
                            itemsBuilder.append(" , ");
                    }
                    mAddedItemListTextView.setText(itemsBuilder);
                }
                mAddOnTextView.setVisibility(View.GONE);
            }
        });
        // Steps back one level. It removes the last added name, takes the top stacked pick's price
        // off the total, pops that pick and lowers the step count.
        changeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    if (Util.notNullOrEmpty(mAddedItemList)) {

                        // Guarded by the non-empty check above, so the last index is always valid
                        // here.
                        mAddedItemList.remove(mAddedItemList.size() - 1);

                        if (!mSelectedValuesList.empty()) {
                            Values values = mSelectedValuesList.peek();
                            mItemTotal -= Double.parseDouble(values.price);
                            mSelectedValuesList.pop();
                        }
                        mStepsCount = mStepsCount - 1;
                        // Back at step one no earlier pick remains counted, so the total starts
                        // again from zero.
                        if (mStepsCount == 1)
                            mItemTotal = 0;
                        mIsOptionSelected = false;
                        // If a pick is still stacked, its nested group is shown again and becomes
                        // mFoodValue before the flags are cleared, because
                        // clearPreviousSelectedOption reads mFoodValue. Example: names [X, Y] and
                        // stack [X, Y] at step 3 become names [X] and stack [X] at step 2, showing
                        // X's group.
                        if (!mSelectedValuesList.isEmpty()) {
                            showFoodMenuOptionList(mSelectedValuesList.peek());
                            mFoodValue = mSelectedValuesList.peek();
                            clearPreviousSelectedOption();
                            setInitData(mFoodValue);
                        } else {
                            // Without a stacked pick the flow returns to the item's root group.
                            // mFoodValue is cleared so that setInitData() reads the item.
                            clearPreviousSelectedOption();
                            showFoodMenuOptionList(mFoodMenuItem);
                            mFoodValue = null;
                            setInitData();
                        }
                    }
                }
            }
        });
        // Picks one of four outcomes: advance a step, finish with picks, finish an optional group
        // left empty, or ask the user to select something.
        mContinueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((mSelectedFoodValue != null || !mCheckedItemsList.isEmpty()) && mIsOptionSelected) {
                    if (mSelectedFoodValue != null) {
                        // Pushes when the stack is empty or its top is a different value. The
                        // same id is never stacked twice in a row.
                        if (mSelectedValuesList.isEmpty() || !mSelectedValuesList.peek().id.equalsIgnoreCase(mSelectedFoodValue.id))
                            mSelectedValuesList.push(mSelectedFoodValue);
                    }
                    // Only a radio-style pick stored in mSelectedFoodValue can advance; if only
                    // checkboxes are checked on a step before the last, this click does nothing.
                    // Example: "Large" chosen on step 1 of 2 gives stack [Large] and names
                    // [Large], then shows Large's nested group as step 2.
                    if (mStepsCount < mTotalSteps) {
                        if (mSelectedFoodValue != null) {
                            mAddedItemList.add(mSelectedFoodValue.name);
                            if (mSelectedValuesList.isEmpty() || !mSelectedValuesList.peek().id.equalsIgnoreCase(mSelectedFoodValue.id))
                                mSelectedValuesList.push(mSelectedFoodValue);
                            mStepsCount = mStepsCount + 1;
                            mIsOptionSelected = false;
                            mFoodValue = mSelectedFoodValue;
                            showFoodMenuOptionList(mFoodValue);
                            setInitData(mFoodValue);
                        }
                    } else {
                        // On the last step the stack and checked ids are turned into the result,
                        // and the sheet closes only when a listener exists.
                        if (mAddItemClickListener != null) {
                            mAddItemClickListener.onAddItemClicked(getSelectedOptionsData(), mFoodMenuItem);
                            dismiss();
                        }
                    }
                } else if (mSelectedFoodValue != null && !mIsOptionSelected && mSelectedFoodValue.options != null && mSelectedFoodValue.options.getMinConstraint() == 0 && mTotalSteps == mStepsCount) {
                    if (mAddItemClickListener != null) {
                        mAddItemClickListener.onAddItemClicked(getSelectedOptionsData(), mFoodMenuItem);
                        dismiss();
                    }
                } else if (!mIsOptionSelected && mSelectedFoodValue == null && mFoodMenuItem != null && mFoodMenuItem.getOptions() != null && mFoodMenuItem.getOptions().getMinConstraint() == 0) {
                    if (mAddItemClickListener != null) {
                        mAddItemClickListener.onAddItemClicked(getSelectedOptionsData(), mFoodMenuItem);
                        dismiss();
                    }
                } else {
                    if (getActivity() != null) {
                        // Any other case, such as a required group left empty, shows the
                        // select-one message instead of moving on.
                        showSnackBar(getResources().getString(R.string.select_one));
                    }
                }
            }
        });

        // This runs first so that mTotalSteps holds the item's count before the list and footer
        // are built. Only an Item-based start fills the list at this point.
        setInitData();
        if (mFoodMenuItem != null && mFoodMenuItem.getOptions() != null)
            showFoodMenuOptionList(mFoodMenuItem);
    }

    @SuppressLint("RestrictedApi")
    private void setInitData() {
        if (mFoodMenuItem != null) {
            mTotalSteps = mFoodMenuItem.getOptionsSteps();
            mToolBarTitleTextView.setText(mFoodMenuItem.getTitle());
            if (getContext() != null) {
                // The marker is tinted green when the type equals "Veg" ignoring case, and red for
                // any other value.
                mFoodOptionType.setColorFilter(mFoodMenuItem.getType().equalsIgnoreCase("Veg") ? ContextCompat.getColor(getContext(), R.color.selected_green) : ContextCompat.getColor(getContext(), R.color.app_red));
            }
            if (mFoodMenuItem.getOptions() != null) {
                // Shown as symbol, minimum, " - ", symbol, maximum, for example "$ 5 - $ 12" when
                // the symbol is "$".
                mRangeTextView.setText(gmrApplication.getCurrencySymbolString() + " " + mFoodMenuItem.getOptions().getMinPrice() + " - " + gmrApplication.getCurrencySymbolString() + " " + mFoodMenuItem.getOptions().getMaxPrice());
            }
        } else if (mFoodValue != null && mFoodValue.options != null) {
            mRangeTextView.setText(gmrApplication.getCurrencySymbolString() + " " + mFoodValue.options.getMinPrice() + " - " + gmrApplication.getCurrencySymbolString() + " " + mFoodValue.options.getMaxPrice());
        }

        // On the last step the footer turns black with white text and shows the running total. Its
        // button reads add-item, or update when the item is flagged for modification.
        if (mStepsCount == mTotalSteps && getActivity() != null) {
            mContinueTextView.setText(getResources().getString(R.string.add_item));
            if (mFoodMenuItem != null) {
                if (mFoodMenuItem.getModify()) {
                    mContinueTextView.setText(getResources().getString(R.string.food_menu_update_text));
                    // The modify flag is consumed here, so a later refresh shows the add-item
                    // label again.
                    mFoodMenuItem.setModify(false);
                }
            }
            mBottomStepsView.setBackgroundColor(Color.BLACK);
            mCustomizeStepsTextView.setTextColor(Color.WHITE);
            mContinueTextView.setTextColor(Color.WHITE);
            if (gmrApplication != null) {
                mCustomizeStepsTextView.setText(getResources().getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString() + " "
                        + Util.setDecimalFormat(mItemTotal));
            }
        } else {

            // Before the last step the footer is grey and shows progress as the steps string
            // followed by "n/m", for example "2/3".
            mCustomizeStepsTextView.setTextColor(Color.BLACK);
            mContinueTextView.setTextColor(Color.BLACK);
            mContinueTextView.setText(getResources().getString(R.string.continue_action));
            mBottomStepsView.setBackgroundColor(getResources().getColor(R.color.color_grey_11));
            mCustomizeStepsTextView.setText(getString(R.string.steps) + " " + mStepsCount + "/" + mTotalSteps);
        }
        if (Util.notNullOrEmpty(mAddedItemList)) {
            mAddedItemListTextView.setVisibility(View.VISIBLE);
            // Up to two names are shown in full. With more, only the first two are shown and the
            // add-on link gives the remainder, for example [A, B, C, D] shows "A , B" and "+ 2"
            // followed by the add-on string.
            if (mAddedItemList.size() <= 2) {
                StringBuilder itemsBuilder = new StringBuilder();
                for (int i = 0; i < mAddedItemList.size(); i++) {
                    itemsBuilder.append(mAddedItemList.get(i));
                    if (i < mAddedItemList.size() - 1)
                        itemsBuilder.append(" , ");
                }
                mAddedItemListTextView.setText(itemsBuilder);
            } else {
                StringBuilder itemsBuilder = new StringBuilder();
                for (int i = 0; i < 2; i++) {
                    itemsBuilder.append(mAddedItemList.get(i));
                    if (i == 0)
                        itemsBuilder.append(" , ");
                }
                mAddOnTextView.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    mAddOnTextView.setText("+ " + (mAddedItemList.size() - 2) + " " + getContext().getString(R.string.add_on));
                mAddedItemListTextView.setText(itemsBuilder);
            }


            // The last-selected panel shows the category of the top stacked pick, if it has
            // options, and the most recently added name.
            mSelectedOptionView.setVisibility(View.VISIBLE);
            if (!mSelectedValuesList.isEmpty()) {
                if (mSelectedValuesList.peek().options != null)
                    mSelectedOptionTypeTextView.setText(mSelectedValuesList.peek().getCategory());
            }
            mSelectedOptionNameTextView.setText(mAddedItemList.get(mAddedItemList.size() - 1));
        } else {
            mAddedItemListTextView.setVisibility(View.GONE);
            mSelectedOptionView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void setInitData(Values values) {

        if (values != null && values.options != null) {
            mRangeTextView.setText(gmrApplication.getCurrencySymbolString() + " " + values.options.getMinPrice() + " - " + gmrApplication.getCurrencySymbolString() + " " + values.options.getMaxPrice());
        }
        if (mStepsCount == mTotalSteps && getActivity() != null) {
            mContinueTextView.setText(getResources().getString(R.string.add_item));
            if (mFoodMenuItem != null) {
                if (mFoodMenuItem.getModify()) {
                    mContinueTextView.setText(getResources().getString(R.string.food_menu_update_text));
                    mFoodMenuItem.setModify(false);
                }
            }
            mBottomStepsView.setBackgroundColor(Color.BLACK);
            mCustomizeStepsTextView.setTextColor(Color.WHITE);
            mContinueTextView.setTextColor(Color.WHITE);
            if (gmrApplication != null) {
                mCustomizeStepsTextView.setText(getResources().getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString() + " "
                        + Util.setDecimalFormat(mItemTotal));
            }
        } else {
            mContinueTextView.setText(getResources().getString(R.string.continue_action));
            mBottomStepsView.setBackgroundColor(getResources().getColor(R.color.color_grey_11));
            mCustomizeStepsTextView.setTextColor(Color.BLACK);
            mContinueTextView.setTextColor(Color.BLACK);
            mCustomizeStepsTextView.setText(getString(R.string.steps) + " " + mStepsCount + "/" + mTotalSteps);
        }
        if (Util.notNullOrEmpty(mAddedItemList)) {
            mAddedItemListTextView.setVisibility(View.VISIBLE);
            if (mAddedItemList.size() <= 2) {
                StringBuilder itemsBuilder = new StringBuilder();
                for (int i = 0; i < mAddedItemList.size(); i++) {
                    itemsBuilder.append(mAddedItemList.get(i));
                    if (i < mAddedItemList.size() - 1)
                        itemsBuilder.append(" , ");
                }
                mAddedItemListTextView.setText(itemsBuilder);
            } else {
                StringBuilder itemsBuilder = new StringBuilder();
                for (int i = 0; i < 2; i++) {
                    itemsBuilder.append(mAddedItemList.get(i));
                    if (i == 0)
                        itemsBuilder.append(" , ");
                }
                mAddOnTextView.setVisibility(View.VISIBLE);
                // Unlike setInitData(), this label appends the literal " Add On" rather than the
                // string resource.
                mAddOnTextView.setText("+ " + (mAddedItemList.size() - 2) + " Add On");
                mAddedItemListTextView.setText(itemsBuilder);
            }


            mSelectedOptionView.setVisibility(View.VISIBLE);
            if (!mSelectedValuesList.isEmpty()) {
                if (mSelectedValuesList.peek().options != null)
                    mSelectedOptionTypeTextView.setText(mSelectedValuesList.peek().getCategory());
            }
            mSelectedOptionNameTextView.setText(mAddedItemList.get(mAddedItemList.size() - 1));
        } else {
            // Only the summary text is hidden here; the last-selected panel keeps whatever
            // visibility it had.
            mAddedItemListTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Raises this fragment's own step count, then adds a new instance for the next step on the
     * back stack in main_content. The new instance gets the same added-names list object.
     */
    private void openFoodMenuCustomizationFragment(Values values) {
        if (getActivity() != null) {
            mStepsCount = mStepsCount + 1;
            FoodMenuCustomizedFragment foodMenuCustomizedFragment = FoodMenuCustomizedFragment.newInstance(values, mStepsCount, mTotalSteps, mAddedItemList);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, foodMenuCustomizedFragment, "test")
                    .addToBackStack("FoodMenuFragment").commit();
        }
    }

    @SuppressLint("RestrictedApi")
    private void showFoodMenuOptionList(Item menuItem) {
        mFoodOptionObjects.clear();
        if (menuItem != null && menuItem.getOptions() != null) {
            // The header row passes the group's name, its label, and its minimum and maximum
            // choice counts to the adapter.
            FoodMenuOption menuOption = new FoodMenuOption();
            menuOption.setCategoryName(menuItem.getOptions().getName());
            if (getContext() != null) {
                menuOption.setText(menuItem.getOptions().getLabel(getContext()));
            }
            menuOption.setMinConstraint(menuItem.getOptions().getMinConstraint());
            menuOption.setMaxConstraint(menuItem.getOptions().getMaxConstraint());
            mFoodOptionObjects.add(menuOption);
            if (Util.notNullOrEmpty(menuItem.getOptions().getValues())) {
                for (Values values : menuItem.getOptions().getValues()) {
                    values.setCategory(menuItem.getOptions().getName());
                    // A maximum of exactly 1 makes a radio group; any other value, 0 included,
                    // makes checkboxes. Example: a maximum of 3 gives checkboxes.
                    if (menuItem.getOptions().getMaxConstraint() != 1)
                        values.setControlType("checkbox");
                    else
                        values.setControlType("radio");
                    // Values already flagged as selected are adopted only on the first step, with
                    // their price, as a radio pick would add it.
                    if (values.isSelected) {
                        if (mStepsCount == 1) {
                            mSelectedFoodValue = values;
                            mIsOptionSelected = true;
                            mItemTotal += Double.parseDouble(values.price);
                        }
                    }
                    // A group holding exactly one radio value selects it automatically. In this
                    // branch its price is added only if it was already flagged selected on step
                    // one.
                    if (Util.notNullOrEmpty(menuItem.getOptions().getValues()) && menuItem.getOptions().getValues().size() == 1
                            && menuItem.getOptions().getValues().get(0).getControlType().equals("radio")) {
                        mIsOptionSelected = true;
                        mSelectedFoodValue = menuItem.getOptions().getValues().get(0);
                        values.isSelected = true;
                    }
                    mFoodOptionObjects.add(values);
                }
            }
        } else {
            if (mFoodValue != null && mFoodValue.options != null) {
                FoodMenuOption menuOption = new FoodMenuOption();
                menuOption.setCategoryName(mFoodValue.options.getName());
                if (getContext() != null)
                    menuOption.setText(mFoodValue.options.getLabel(getContext()));
                menuOption.setMinConstraint(mFoodValue.options.getMinConstraint());
                menuOption.setMaxConstraint(mFoodValue.options.getMaxConstraint());
                mFoodOptionObjects.add(menuOption);
                if (Util.notNullOrEmpty(mFoodValue.options.getValues())) {
                    for (Values values : mFoodValue.options.getValues()) {
                        values.setCategory(mFoodValue.options.getName());
                        // In the fallback group, checkbox values lose any earlier selected flag,
                        // so each display starts with every box unchecked.
                        if (mFoodValue.options.getMaxConstraint() != 1) {
                            values.setControlType("checkbox");
                            if (values.isSelected)
                                values.isSelected = false;
                        } else
                            values.setControlType("radio");
                        // A lone radio value is selected and priced each time this branch builds
                        // the list. On the last step the total label is refreshed at once, for
                        // example a price of "10" raises the shown total by 10.
                        if (Util.notNullOrEmpty(mFoodValue.options.getValues()) && mFoodValue.options.getValues().size() == 1
                                && mFoodValue.options.getValues().get(0).getControlType().equals("radio")) {
                            mIsOptionSelected = true;
                            mSelectedFoodValue = mFoodValue.options.getValues().get(0);
                            values.isSelected = true;
                            mItemTotal += Double.parseDouble(mSelectedFoodValue.price);
                            if (mStepsCount == mTotalSteps) {
                                if (getContext() != null && gmrApplication != null) {
                                    mCustomizeStepsTextView.setText(getContext().getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(mItemTotal));
                                }
                            }
                        }
                        mFoodOptionObjects.add(values);
                    }
                }
            }
        }

        // The runnable is posted, so the checked ids are cleared after this method returns; code
        // that reads mCheckedItemsList right after the call still sees the old group's ids.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof FoodMenuCustomizeRecyclerAdapter) {
            final FoodMenuCustomizeRecyclerAdapter quantityRecyclerAdapter = (FoodMenuCustomizeRecyclerAdapter) adapter;
            mRecyclerView.post(() -> {
                mCheckedItemsList.clear();
                quantityRecyclerAdapter.setChoiceCount(mCheckedItemsList.size());
                quantityRecyclerAdapter.notifyDataSetChanged();
            });
        }
    }

    @SuppressLint("RestrictedApi")
    private void showFoodMenuOptionList(Values mFoodValue) {
        mFoodOptionObjects.clear();
        if (mFoodValue != null && mFoodValue.options != null) {
            FoodMenuOption menuOption = new FoodMenuOption();
            menuOption.setCategoryName(mFoodValue.options.getName());
            if (getContext() != null)
                menuOption.setText(mFoodValue.options.getLabel(getContext()));
            menuOption.setMinConstraint(mFoodValue.options.getMinConstraint());
            menuOption.setMaxConstraint(mFoodValue.options.getMaxConstraint());
            mFoodOptionObjects.add(menuOption);
            // Flags a lone radio value before the loop, but the loop below clears every flag and
            // then sets it again.
            if (Util.notNullOrEmpty(mFoodValue.options.getValues()) &&
                    mFoodValue.options.getValues().size() == 1 && mFoodValue.options.getValues().get(0) != null && mFoodValue.options.getValues().get(0).getControlType() != null && mFoodValue.options.getValues().get(0).getControlType().equals("radio")) {
                mIsOptionSelected = true;
                mFoodValue.options.getValues().get(0).isSelected = true;
                mSelectedFoodValue = mFoodValue.options.getValues().get(0);
            }
            for (Values values : mFoodValue.options.getValues()) {
                values.setCategory(mFoodValue.options.getName());
                if (mFoodValue.options.getMaxConstraint() != 1)
                    values.setControlType("checkbox");
                else
                    values.setControlType("radio");
                // Every value starts unselected, so picks made the last time this group was shown
                // are dropped from the display.
                if (values.isSelected) {
                    values.isSelected = false;
                }
                if (Util.notNullOrEmpty(mFoodValue.options.getValues()) &&
                        mFoodValue.options.getValues().size() == 1 && mFoodValue.options.getValues().get(0).getControlType().equals("radio")) {
                    mIsOptionSelected = true;
                    mSelectedFoodValue = mFoodValue.options.getValues().get(0);
                    values.isSelected = true;
                    // Each display of a one-value radio group adds its price again. The change
                    // button takes the price off when it pops that level.
                    mItemTotal += Double.parseDouble(mSelectedFoodValue.price);
                    if (mStepsCount == mTotalSteps) {
                        if (getContext() != null && gmrApplication != null) {
                            mCustomizeStepsTextView.setText(getContext().getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(mItemTotal));
                        }
                    }
                }
                mFoodOptionObjects.add(values);
            }
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof FoodMenuCustomizeRecyclerAdapter) {
            final FoodMenuCustomizeRecyclerAdapter quantityRecyclerAdapter = (FoodMenuCustomizeRecyclerAdapter) adapter;
            mRecyclerView.post(() -> {
                mCheckedItemsList.clear();
                quantityRecyclerAdapter.setChoiceCount(mCheckedItemsList.size());
                quantityRecyclerAdapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onFoodOptionsSuccess(List<FoodMenuOption> categoryList) {
    }

    @Override
    public void onError() {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddCheckClicked(Values foodValues, int position, boolean isChecked) {
        if (foodValues != null && foodValues.options != null) {
            mFoodValue = foodValues;
            mSelectedFoodValue = foodValues;
            mAddedItemList.add(foodValues.name);
        }
        // The current group is searched for the toggled id. Checking records the id and adds its
        // price; unchecking removes the id and subtracts the price. Example: checking "Cheese" at
        // "15" raises the total by 15, and unchecking it lowers it by 15.
        if (mFoodValue != null && mFoodValue.options != null && Util.notNullOrEmpty(mFoodValue.options.getValues())) {
            int checkeditems = 0;
            for (Values values : mFoodValue.options.getValues()) {
                if (values.id.equalsIgnoreCase(foodValues.id)) {
                    if (isChecked) {
                        mIsOptionSelected = true;
                        mCheckedItemsList.add(values.id);
                        if (checkeditems < mFoodValue.options.getMaxConstraint()) {
                            checkeditems++;
                            mItemTotal += Double.parseDouble(foodValues.price);
                        } else {
                            if (getContext() != null) {
                                showSnackBar(getResources().getString(R.string.max_options_selected_msg));
                            }
                        }
                    } else {
                        mCheckedItemsList.remove(values.id);
                        mItemTotal -= Double.parseDouble(foodValues.price);
                    }
                }
            }
            // Analytics is best effort; any failure while building or sending the event is printed
            // and does not stop the toggle.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("page_source", this.getClass().getSimpleName());
                if (mFoodMenuItem != null) {
                    bundle.putString("store_id", mFoodMenuItem.getStoreId());
                    bundle.putString("id", mFoodMenuItem.getId());
                    bundle.putString("title", mFoodMenuItem.getTitle());
                }
                bundle.putString("option_id", mSelectedFoodValue.id);
                bundle.putString("option_title", mSelectedFoodValue.name);
                bundle.putString("option_price", mSelectedFoodValue.price);

                AnalyticsHelper.raiseEvent("food_option_select", bundle, getContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mFoodMenuItem != null && mFoodMenuItem.getOptions() != null && Util.notNullOrEmpty(mFoodMenuItem.getOptions().getValues())) {
            int checkeditems = 0;
            for (Values values : mFoodMenuItem.getOptions().getValues()) {
                if (values.id.equalsIgnoreCase(foodValues.id)) {
                    if (isChecked) {
                        mIsOptionSelected = true;
                        mCheckedItemsList.add(values.id);
                        if (checkeditems < mFoodMenuItem.getOptions().getMaxConstraint()) {
                            checkeditems++;
                            mItemTotal += Double.parseDouble(foodValues.price);
                        } else {
                            if (getContext() != null) {
                                showSnackBar(getResources().getString(R.string.max_options_selected_msg));
                            }
                        }
                    } else {
                        mCheckedItemsList.remove(values.id);
                        mItemTotal -= Double.parseDouble(foodValues.price);
                    }
                }
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putString("page_source", this.getClass().getSimpleName());
                bundle.putString("id", mFoodMenuItem.getId());
                bundle.putString("title", mFoodMenuItem.getTitle());
                bundle.putString("store_id", mFoodMenuItem.getStoreId());
                bundle.putString("option_id", foodValues.id);
                bundle.putString("option_title", foodValues.name);
                bundle.putString("option_price", foodValues.price);

                AnalyticsHelper.raiseEvent("food_option_select", bundle, getContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (foodValues != null) {
            if (isChecked) {
                mIsOptionSelected = true;
                mCheckedItemsList.add(foodValues.id);
            } else {
                mCheckedItemsList.remove(foodValues.id);
            }
        }

        // The total label is refreshed on every toggle, whatever step the flow is on.
        if (getContext() != null && gmrApplication != null) {
            mCustomizeStepsTextView.setText(getContext().getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(mItemTotal));
        }
        // The new checked state is copied onto each displayed row whose id matches, so the rebound
        // row shows it.
        for (Object obj : mFoodOptionObjects) {
            if (obj instanceof Values) {
                Values values = (Values) obj;
                if (values.id.equalsIgnoreCase(foodValues.id)) {
                    values.isSelected = isChecked;
                }
            }
        }
        // Unchecking the last checked box means the step has no pick again.
        if (!isChecked && mCheckedItemsList.isEmpty()) {
            mIsOptionSelected = false;
        }
        if (getActivity() != null && getView() != null) {
            if (mRecyclerView != null) {
                if (mRecyclerView.getAdapter() != null) {
                    // Posted so the adapter is not changed in the middle of its own click
                    // handling. The choice count is shown once anything is checked, and only the
                    // tapped row is rebound.
                    mRecyclerView.post(() -> {
                        FoodMenuCustomizeRecyclerAdapter quantityRecyclerAdapter = (FoodMenuCustomizeRecyclerAdapter) mRecyclerView.getAdapter();
                        if (mCheckedItemsList.size() > 0) {
                            quantityRecyclerAdapter.setShowCount(true);
                        }
                        quantityRecyclerAdapter.setChoiceCount(mCheckedItemsList.size());
                        quantityRecyclerAdapter.notifyItemChanged(position);
                    });
                }
            }
        }
    }

    /**
     * On step one, when the item has a root group, only that group's values are unflagged. In
     * every other case the group under mFoodValue is unflagged.
     */
    private void clearPreviousSelectedOption() {
        if (mStepsCount == 1) {
            if (mFoodMenuItem != null && mFoodMenuItem.getOptions() != null) {
                for (Values values : mFoodMenuItem.getOptions().getValues()) {
                    values.isSelected = false;
                }
                return;
            }
        }
        if (mFoodValue != null && mFoodValue.options != null) {
            for (Values values : mFoodValue.options.getValues()) {
                values.isSelected = false;
            }
        }
    }

    @Override
    public void onAddRadioClicked(Values foodValues, int position) {
        mIsOptionSelected = true;
        mSelectedFoodValue = foodValues;
        // The current nested group is used when present; otherwise the item's root group is used.
        if (mFoodValue != null && mFoodValue.options != null && Util.notNullOrEmpty(mFoodValue.options.getValues())) {
            for (Values values : mFoodValue.options.getValues()) {
                if (values.isSelected)
                    mItemTotal -= Double.parseDouble(values.price);
                values.isSelected = false;
            }
            for (Values values : mFoodValue.options.getValues()) {
                if (values.id.equalsIgnoreCase(foodValues.id)) {
                    foodValues.isSelected = true;
                    mItemTotal += Double.parseDouble(foodValues.price);
                }
            }

            try {
                Bundle bundle = new Bundle();
                bundle.putString("page_source", this.getClass().getSimpleName());
                if (mFoodMenuItem != null) {
                    bundle.putString("store_id", mFoodMenuItem.getStoreId());
                    bundle.putString("id", mFoodMenuItem.getId());
                    bundle.putString("title", mFoodMenuItem.getTitle());
                }
                bundle.putString("option_id", mSelectedFoodValue.id);
                bundle.putString("option_title", mSelectedFoodValue.name);
                bundle.putString("option_price", mSelectedFoodValue.price);

                AnalyticsHelper.raiseEvent("food_option_select", bundle, getContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mFoodMenuItem != null && mFoodMenuItem.getOptions() != null && Util.notNullOrEmpty(mFoodMenuItem.getOptions().getValues())) {
            for (Values values : mFoodMenuItem.getOptions().getValues()) {
                if (values.isSelected)
                    mItemTotal -= Double.parseDouble(values.price);
                values.isSelected = false;
            }
            for (Values values : mFoodMenuItem.getOptions().getValues()) {
                if (values.id.equalsIgnoreCase(foodValues.id)) {
                    foodValues.isSelected = true;
                    mItemTotal += Double.parseDouble(foodValues.price);
                }
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putString("page_source", this.getClass().getSimpleName());
                bundle.putString("id", mFoodMenuItem.getId());
                bundle.putString("title", mFoodMenuItem.getTitle());
                bundle.putString("store_id", mFoodMenuItem.getStoreId());
                bundle.putString("option_id", foodValues.id);
                bundle.putString("option_title", foodValues.name);
                bundle.putString("option_price", foodValues.price);

                AnalyticsHelper.raiseEvent("food_option_select", bundle, getContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A full refresh is needed so the row that was selected before is redrawn unchecked.
        if (getActivity() != null && getView() != null) {
            if (mRecyclerView != null) {
                if (mRecyclerView.getAdapter() != null) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
        }
        // The running total appears in the footer only on the last step; earlier steps show
        // progress instead.
        if (mStepsCount == mTotalSteps) {
            if (getActivity() != null) {
                if (getContext() != null && gmrApplication != null) {
                    mCustomizeStepsTextView.setText(getContext().getString(R.string.item_total) + " : " + gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(mItemTotal));
                }
            }
        }
    }

    /**
     * Builds the result by popping the stack, so ids come out deepest pick first, and the stack is
     * empty afterwards. Repeated stacked ids are skipped, then the checked ids are appended
     * without that check. Example: stack [Large, Thin] and checked [Cheese] give [Thin, Large,
     * Cheese].
     */
    private ArrayList<String> getSelectedOptionsData() {
        ArrayList<String> selectedValues = new ArrayList<>();
        if (mSelectedValuesList != null) {
            while (!mSelectedValuesList.isEmpty()) {
                if (!selectedValues.contains(mSelectedValuesList.peek().id))
                    selectedValues.add(mSelectedValuesList.peek().id);
                mSelectedValuesList.pop();
            }
        }
        selectedValues.addAll(mCheckedItemsList);
        return selectedValues;
    }

    /**
     * Shows a long snackbar on the coordinator layout, with the message text restyled in the app
     * font and white. It shows nothing while the fragment is detached.
     */
    private void showSnackBar(String text) {
        if (getContext() != null) {
            Snackbar snackbar = Snackbar.make(mCoordinatorLayout, text, Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Receives the chosen option ids and the Item passed to the factory, which is null when the
     * session started from a Values node.
     */
    public interface OnAddItemClickListener {
        void onAddItemClicked(ArrayList<String> selectedOptions, Item menuItem);
    }

    /**
     * Required by FoodMenuView; this sheet has no cart handling, so these bodies are empty.
     */
    @Override
    public void setUI(FoodCartListItem item) {

    }

    @Override
    public void onCartModified(CartResult result) {

    }

    @Override
    public void onCartError() {

    }
}
