/*
 * Shows the user's food cart in a RecyclerView and turns every cart action into a request sent
 * through the injected presenter. The cart is loaded when the view is created; the presenter's
 * results come back through the FoodCartView callbacks, which rebuild the shared `objects` list
 * (an optional location header, one CartItems entry, then one CartBill) and copy the server's item
 * list into the application object. Quantity changes and option dialogs rebuild the whole cart
 * request from that application list into one reused FoodRequestModel. Before each request the
 * changed item, its row and its old quantity are stored, so an error callback can roll them back.
 * Checkout needs a pick-up time first, then a validation result, before the order-confirmation
 * screen is added.
 */
package com.ralbelor.android.food.cart;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.cartandstatuspage.ContinueAnywayFragment;
import com.ralbelor.android.cartandstatuspage.OrderConfirmedFragment;
import com.ralbelor.android.cartandstatuspage.PickUpTimeFragment;
import com.ralbelor.android.cartandstatuspage.RepeatFoodMenuOptionFragment;
import com.ralbelor.android.entities.food.CartBill;
import com.ralbelor.android.entities.food.CartItems;
import com.ralbelor.android.food.menu.FoodMenuCustSingleLevelFragment;
import com.ralbelor.android.food.menu.FoodMenuCustomizedFragment;
import com.ralbelor.android.food.request.FoodCartOrderPost;
import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.AutoCheckOutQuestion;
import com.ralbelor.android.pojoentities.CartResult;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.FoodCartListItem;
import com.ralbelor.android.pojoentities.Item;
import com.ralbelor.android.pojoentities.Loc;
import com.ralbelor.android.pojoentities.MenuOption;
import com.ralbelor.android.pojoentities.Options;
import com.ralbelor.android.pojoentities.SelectedMenuOption;
import com.ralbelor.android.pojoentities.TimeSlot;
import com.ralbelor.android.pojoentities.Values;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutAnswerCollectRequest;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutItemPost;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;
import com.ralbelor.android.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as the listener for the repeat/choose, customization, pick-up
 * time and continue-anyway dialogs, each of which is shown on this fragment's child fragment
 * manager.
 */
public class FoodCartFragment extends BaseFragmentWithToolBar implements FoodCartView, RepeatFoodMenuOptionFragment.RepeatOrChooseClickListener, FoodMenuCustomizedFragment.OnAddItemClickListener,
        PickUpTimeFragment.TimeSelectedListener, ContinueAnywayFragment.ContinueAnywayClickListener, FoodMenuCustSingleLevelFragment.OnAddItemClickListener {
    /**
     * Bundle key for the Serializable Loc passed to the two-argument factory; onCreate reads it
     * back into mRetailerLocation.
     */
    public static final String ARG_PARAM = "param";
    /**
     * Bundle key for the Serializable FoodRequestModel passed to the two-argument factory.
     */
    public static final String ARG_PARAM1 = "param1";

    /**
     * Replaced by every setUI and onCartModified result; initializeFoodModel uses its cartDetails
     * as the item list when the application's cart list is empty but not null.
     */
    @Inject
    CartResult cartResult;
    /**
     * Receives this fragment as its view in onViewCreated and is detached again in onDestroyView.
     */
    @Inject
    FoodCartPresenterImpl foodCartPresenter;
    /**
     * One request model shared by every builder below; each builder mutates it in place, so fields
     * a builder does not set keep whatever the previous request left in them.
     */
    FoodRequestModel foodRequestModel;
    ProgressBar progressBar;
    /**
     * onError restores lastProcessedItem's quantity to this count and refreshes row
     * lastItemParentIndex, but only while lastProcessedItem is non-null.
     */
    int lastProcessCount;
    Item lastProcessedItem;
    int lastItemParentIndex;
    Menu menu;
    /**
     * Backing list of FoodCartRecyclerAdapter, in the order optional Loc header, CartItems,
     * CartBill; makeChangesToCartBill relies on the CartBill being the last entry.
     */
    List<Object> objects = new ArrayList<>();

    private RecyclerView recyclerView;
    private Loc mRetailerLocation;
    /**
     * Item of the request currently in flight; onCartModified and onCartError dereference it, so
     * they only work after addItemToCart or onAddItemClicked has set it.
     */
    private Item mLastItem;

    private ImageView mFoodAlertImageView;
    private TextView mFoodAlertTextView;
    private View mFoodAlertView;

    private View mllNoConnection;
    /**
     * True from the moment a cart request is sent until onCartModified or onCartError arrives;
     * while it is set, addItemToCart and onAddItemClicked ignore further taps.
     */
    private boolean mIsCartOperationRun = false;
    /**
     * Quantity the item had before the optimistic change; onCartError writes it back.
     */
    private int mLastQuantity;
    /**
     * Adapter row of mLastItem, refreshed after the server answers or fails.
     */
    private int mLastIndex;
    /**
     * Row recorded when the repeat/choose dialog opens; onAddItemClicked uses it as the row to
     * refresh.
     */
    private int mFoodMenuCustomizationPos;
    /**
     * Row recorded with mFoodMenuCustomizationPos; onRepeatClick passes it to addItemToCart.
     */
    private int mSelectedPos;
    /**
     * Set by handleActivityForAlreadyAddedItems when a cart entry already has the chosen options;
     * read and reset to false by initializeFoodModel.
     */
    private boolean isChoiceMatched = false;
    /**
     * Set when the entry being edited is replaced with the new options; initializeFoodModel then
     * adds no extra entry and resets the flag.
     */
    private boolean isChoiceModified = false;
    private String mLocationId;
    /**
     * Cart entry opened through customizeItem; it is matched by both item id and cart id and
     * cleared once its options have been replaced.
     */
    private Item mSelectedItemToEdit;
    /**
     * Date chosen in the pick-up dialog; it stays empty until onTimeAndFlightSelected receives a
     * non-empty date and is sent as onDate by the checkout and single-item builders.
     */
    private String mOnDate = "";
    private SharedPreferences sharedPref;

    private View mPickUpTimeView;
    private TextView mPickUpTimeTextView;
    private TextView mCartItemNumTextView;
    private TextView mCartTotalTextView;
    /**
     * Result of the last validation; when true, the checkout button opens the continue-anyway
     * dialog instead of checking out.
     */
    private boolean mValidationFailed;
    /**
     * Last non-null flight id from the pick-up dialog, passed back when the user taps the change
     * link.
     */
    private String mFlightId = "";
    /**
     * Filled from the application's current airport id on the first initializeFoodModal call and
     * reused by every later call.
     */
    private String mAirportId = "";
    private boolean mCheckForFlightId = false;
    private TimeSlot mTimeSlot;
    /**
     * Last cart list returned by the presenter; setUiForMyFoodCart renders it and
     * setOptionsToEmptyObject copies option trees from its entries.
     */
    private FoodCartListItem mFoodResultItem;
    public static final String KEY_SHOW_TOOLBAR = "KEY_SHOW_TOOLBAR";
    /**
     * Defaults to true, so the toolbar shows unless the boolean factory passes false.
     */
    private boolean mShowToolbar = true;
    /**
     * Incremented each time a customization dialog opens; nothing here ever decreases it.
     */
    public int stepsCount = 0;
    // 1 when increasing, -1 when decreasing the quantity of an item
    private int mAddOrDelete = 0;

    /**
     * Opens the cart for a known store location with a prepared request model; the toolbar flag is
     * not stored, so it defaults to showing.
     */
    public static FoodCartFragment newInstance(Loc loc, FoodRequestModel model) {
        FoodCartFragment fragment = new FoodCartFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, loc);
        args.putSerializable(ARG_PARAM1, model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes only the toolbar flag; location and model stay null, so mLocationId comes later from
     * the cart list result and the model is created on first use.
     */
    public static FoodCartFragment newInstance(boolean showBackButton) {
        FoodCartFragment fragment = new FoodCartFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_TOOLBAR, showBackButton);
        fragment.setArguments(args);
        return fragment;
    }

    public FoodCartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A location without an id still leaves mLocationId null, and the product type is forced
        // to food only when a model was passed.
        if (getArguments() != null) {
            mRetailerLocation = (Loc) getArguments().getSerializable(ARG_PARAM);
            if (mRetailerLocation != null)
                mLocationId = mRetailerLocation.getId();
            foodRequestModel = (FoodRequestModel) getArguments().getSerializable(ARG_PARAM1);
            mShowToolbar = getArguments().getBoolean(KEY_SHOW_TOOLBAR, true);
            if (foodRequestModel != null)
                foodRequestModel.setPtype("food");
        }
        // Makes the host call onCreateOptionsMenu, which keeps the Menu reference.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_cart, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before any request, because the isRegisteredOtp flag decides whether the cart is
        // fetched at all and profileid is sent as the user.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        progressBar = view.findViewById(R.id.progBar);
        mllNoConnection = view.findViewById(R.id.llNoConnection);
        recyclerView = view.findViewById(R.id.rvCart);
        mPickUpTimeView = view.findViewById(R.id.fragment_cart_pickup_time_view);
        mPickUpTimeTextView = view.findViewById(R.id.fragment_cart_time_text_view);
        mCartItemNumTextView = view.findViewById(R.id.fragment_cart_items_num_text_view);
        mCartTotalTextView = view.findViewById(R.id.fragment_cart_total_text_view);

        mFoodAlertView = view.findViewById(R.id.cart_item_alert_view);
        mFoodAlertTextView = view.findViewById(R.id.cart_item_alert_text_view);
        mFoodAlertImageView = view.findViewById(R.id.cart_item_alert_image_view);

        TextView changeTextView = view.findViewById(R.id.fragment_cart_time_change_text_view);
        // Reopens the pick-up dialog with the current date and flight so the earlier choice can be
        // changed.
        changeTextView.setOnClickListener(view1 -> {
            openPickUpTimeFragment(mOnDate, mFlightId);
        });
        // Injection has to happen before the presenter is used on the next line; the cast requires
        // the application context to be a GmrApplication.
        DaggerFoodCartComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .foodCartModule(new FoodCartModule()).build().inject(this);
        foodCartPresenter.setFoodCartView(this);
        // Retry hides the no-connection panel and repeats the initial load; users who are not
        // registered get the empty view without a request.
        getView().findViewById(R.id.btnRetry).setOnClickListener(view1 -> {
            mllNoConnection.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if (sharedPref != null && sharedPref.getBoolean("isRegisteredOtp", false)) {
                foodCartPresenter.getCartList(getContext(), "", getGmrApplication().getCurrAirportId(), sharedPref.getString("profileid", ""), "food");
            } else {
                progressBar.setVisibility(View.GONE);
                setEmptyView();
            }
        });
        if (!mShowToolbar) {
            getToolbar().setVisibility(View.GONE);
        } else {
            getToolbar().setVisibility(View.VISIBLE);
            getToolbar().setTitle(getResources().getString(R.string.my_cart));

        }
        // Initial load: a registered user's cart arrives in onGetCartResult or onError, which hide
        // the progress bar; anyone else sees the empty view at once.
        progressBar.setVisibility(View.VISIBLE);
        if (sharedPref != null && sharedPref.getBoolean("isRegisteredOtp", false))
            foodCartPresenter.getCartList(getContext(), "", getGmrApplication().getCurrAirportId(), sharedPref.getString("profileid", ""), "food");
        else {
            progressBar.setVisibility(View.GONE);
            setEmptyView();
        }

        getView().findViewById(R.id.btnCheckout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The pick-up view becomes visible only in onTimeAndFlightSelected, so the first
                // tap always opens the time picker with no preset date or flight, and checkout or
                // continue-anyway is reachable only after a time was chosen.
                if (mPickUpTimeView.getVisibility() != View.VISIBLE) {
                    openPickUpTimeFragment("", "");

                } else if (!mValidationFailed) {
                    checkout();
                } else {
                    openContinueAnywayFragment();
                }

            }
        });
    }

    /**
     * Builds the checkout model from the application cart when none exists yet, removes earlier
     * back-stack entries named CART_ORDER_BACK_STACK and FoodMenuFragment together with everything
     * above them, then adds the confirmation screen; a CloneNotSupportedException from that step
     * only prints a stack trace, with the progress bar already hidden.
     */
    private void checkout() {

        try {
            if (foodRequestModel == null) {
                if (getGmrApplication().getCartFoodItems() != null)
                    foodRequestModel = initializeFoodModal(getGmrApplication().getCartFoodItems());
            }
            progressBar.setVisibility(View.GONE);
            getActivity().getSupportFragmentManager().popBackStack("CART_ORDER_BACK_STACK", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().getSupportFragmentManager().popBackStack("FoodMenuFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openOrderConfirmedScreen();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shown when validation failed; its continue callback, onContinueAnywayClick, calls checkout
     * as if validation had passed.
     */
    private void openContinueAnywayFragment() {

        if (getFragmentManager() != null) {
            ContinueAnywayFragment fragment = new ContinueAnywayFragment();
            fragment.show(getChildFragmentManager(), "FoodCartFragment");
        }
    }

    /**
     * Joins the cart ids with commas, adding a comma only before the last entry, so ids a, b and c
     * give "a,b,c"; the application cart list must be non-null here. The confirmation screen
     * receives foodRequestModel.clone() instead of the shared instance.
     */
    private void openOrderConfirmedScreen() throws CloneNotSupportedException {

        GmrApplication application = getGmrApplication();
        StringBuilder cartIds = new StringBuilder();
        for (int i = 0; i < application.getCartFoodItems().size(); i++) {
            cartIds.append(application.getCartFoodItems().get(i).getCartId());
            if (i < application.getCartFoodItems().size() - 1) {
                cartIds.append(",");
            }
        }
        foodRequestModel.setLocationId(mLocationId);
        foodRequestModel.setCartIds(cartIds.toString());
        OrderConfirmedFragment fragment = OrderConfirmedFragment.newInstance((FoodRequestModel) foodRequestModel.clone());
        if (getActivity() != null) {
            // Added with the back-stack name CART_ORDER_BACK_STACK, which the next checkout pops
            // before it adds a new confirmation.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, fragment, "OrderConfirmedFragment")
                    .addToBackStack("CART_ORDER_BACK_STACK").commit();
        }

    }

    /**
     * Sends the whole cart rebuilt from the application list; from the passed item, the request
     * builder uses only its store id.
     */
    public void addToCart(Item item) {
        foodCartPresenter.addToCart(initializeFoodModalForSingleItem(item));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the checkout request, with one entry per cart item, its quantity and an empty option
     * list, and with onDate taken from mOnDate. It also shows the progress bar and hides the empty
     * view, and it calls size() on the list, so the list must not be null.
     */
    private FoodRequestModel initializeFoodModal(List<Item> cartItems) {
        if (foodRequestModel == null) {
            foodRequestModel = new FoodRequestModel();
        }
        foodRequestModel.setPtype("food");
        // The airport id is taken once and then cached, so later calls keep the first value even
        // if the application's current airport changes.
        if (!mAirportId.isEmpty()) {
            foodRequestModel.setAirportId(mAirportId);
        } else {
            mAirportId = getGmrApplication().getCurrAirportId();
            foodRequestModel.setAirportId(mAirportId);
        }


        foodRequestModel.setDeviceId(Util.getDeviceUniqueID(getContext()));
        foodRequestModel.setPlatformId(Util.getDeviceUniqueID(getActivity()));
        foodRequestModel.setLocationId(mLocationId);
        foodRequestModel.setType("food");


        // With an empty list, the store id from any earlier request is left in place.
        if (cartItems.size() > 0)
            foodRequestModel.setStoreId(cartItems.get(0).getStoreId());

        // The user id is set only for registered users; otherwise any earlier value stays in the
        // shared model.
        if (sharedPref.getBoolean("isRegisteredOtp", false))
            foodRequestModel.setUserId(sharedPref.getString("profileid", ""));

        progressBar.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.emptyView).setVisibility(View.GONE);
        getGmrApplication();

        List<FoodCartOrderPost> cartItemsModals = new ArrayList<>();


        for (Item item : cartItems) {
            cartItemsModals.add(new FoodCartOrderPost(item.getId(), new ArrayList<>(), item.getQuatity()));
        }

        foodRequestModel.setOnDate(mOnDate);
        foodRequestModel.setCartItems(cartItemsModals);
        return foodRequestModel;

    }

    /**
     * Rebuilds the cart request from the application's cart list rather than from the passed item;
     * each entry gets its sorted option ids. If that list is null or empty, the request carries no
     * items.
     */
    private FoodRequestModel initializeFoodModalForSingleItem(Item item) {
        if (foodRequestModel == null) {
            foodRequestModel = new FoodRequestModel();
        }
        foodRequestModel.setPtype("food");
        foodRequestModel.setAirportId(getGmrApplication().getCurrAirportId());
        foodRequestModel.setDeviceId(Util.getDeviceUniqueID(getContext()));
        foodRequestModel.setPlatformId(Util.getDeviceUniqueID(getActivity()));
        foodRequestModel.setLocationId(mLocationId);
        foodRequestModel.setType("food");
        foodRequestModel.setStoreId(item.getStoreId());
        if (sharedPref != null && sharedPref.getBoolean("isRegisteredOtp", false))
            foodRequestModel.setUserId(sharedPref.getString("profileid", ""));

        progressBar.setVisibility(View.VISIBLE);
        if (getView() != null)
            getView().findViewById(R.id.emptyView).setVisibility(View.GONE);
        List<FoodCartOrderPost> cartItemsModals = new ArrayList<>();
        if (getGmrApplication() != null && Util.notNullOrEmpty(getGmrApplication().getCartFoodItems())) {
            for (Item cartItem : getGmrApplication().getCartFoodItems()) {
                if (Util.notNullOrEmpty(cartItem.getMenuOptions())) {
                    ArrayList<String> foodMenuOptionIds = new ArrayList<>();
                    for (MenuOption foodMenuOption : cartItem.getMenuOptions()) {
                        // Getting the id requires every MenuOption to have a non-null id, since
                        // isEmpty is called on it directly.
                        if (!foodMenuOption.getId().isEmpty()) {//If object has id
                            foodMenuOptionIds.add(foodMenuOption.getId());
                        } else if (Util.notNullOrEmpty(foodMenuOption.getOptions())) {//if id is empty,object will have SelectedMenuOptions fetch that ids and put in array of ids
                            for (SelectedMenuOption selectedMenuOption : foodMenuOption.getOptions()) {
                                foodMenuOptionIds.add(String.valueOf(selectedMenuOption.id));
                            }
                        }
                    }
                    // Sorting makes the same choices in any order give one list, so comparisons
                    // elsewhere ignore order; the sort is on strings, so ["9", "10"] becomes
                    // ["10", "9"].
                    Collections.sort(foodMenuOptionIds);
                    cartItemsModals.add(new FoodCartOrderPost(cartItem.getId(), foodMenuOptionIds, cartItem.getQuatity()));
                } else {
                    cartItemsModals.add(new FoodCartOrderPost(cartItem.getId(), new ArrayList<>(), cartItem.getQuatity()));
                }
            }
        }


        foodRequestModel.setOnDate(mOnDate);
        foodRequestModel.setCartItems(cartItemsModals);
        return foodRequestModel;
    }

    /**
     * setEmptyView hides the checkout button and the list, and the empty view is then hidden
     * again, so only the no-connection panel remains visible.
     */
    @Override
    public void onError() {

        setEmptyView();
        mllNoConnection.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (getView() != null) {
            getView().findViewById(R.id.emptyView).setVisibility(View.GONE);


        }
        // Rolls back an optimistic quantity change, if one is recorded, and refreshes that row
        // once; clearing the item stops a second error from rolling it back again.
        if (lastProcessedItem != null) {
            RecyclerView recyclerView = getView().findViewById(R.id.rvCart);
            if (recyclerView.getAdapter() != null) {
                FoodCartRecyclerAdapter adapter = (FoodCartRecyclerAdapter) recyclerView.getAdapter();
                lastProcessedItem.setQuatity(lastProcessCount);
                adapter.notifyItemChanged(lastItemParentIndex);

            }
            lastProcessedItem = null;
        }
    }

    /**
     * Handles the server's cart after a quantity or option change: it recomputes mLastItem's
     * quantity, builds display strings for each entry, stores the list in the application, updates
     * the checkout button and item count, and replaces the CartItems and CartBill entries in
     * objects before a full adapter refresh.
     */
    @Override
    public void onCartModified(CartResult cartResult) {
        mIsCartOperationRun = false;
        progressBar.setVisibility(View.GONE);
        this.cartResult = cartResult;
        if (cartResult != null && cartResult.cartDetails != null) {
            int quantity = 0;
            boolean itemFound = false;
            for (Item item : cartResult.cartDetails) {
                List<String> selectedValues = new ArrayList<>();
                // All server entries with mLastItem's id are summed, so rows of one item with two
                // option sets and quantities 2 and 1 give mLastItem a quantity of 3.
                if (item.getId().equals(mLastItem.getId())) {
                    quantity += item.getQuatity();
                    itemFound = true;
                }

                if (Util.notNullOrEmpty(item.getMenuOptions())) {
                    StringBuilder menuOptionIds = new StringBuilder();
                    for (MenuOption menuOption : item.getMenuOptions()) {
                        if (Util.notNullOrEmpty(menuOption.getOptions())) {

                            for (SelectedMenuOption options : menuOption.getOptions()) {
                                // Here optionList joins option titles, not ids, in menu order, so
                                // "Large" and "Cheese" give "LargeCheese" and a display string of
                                // "Large , Cheese".
                                selectedValues.add(options.title);
                                menuOptionIds.append(options.title);
                            }

                        } else {
                            selectedValues.add(menuOption.getMenuOptionName());
                            menuOptionIds.append(menuOption.getMenuOptionName());
                        }
                    }
                    item.setOptionList(menuOptionIds.toString());

                    StringBuilder selectedValuesString = new StringBuilder();
                    for (int i = 0; i < selectedValues.size(); i++) {
                        selectedValuesString.append(selectedValues.get(i));
                        if (i < selectedValues.size() - 1) {
                            selectedValuesString.append(" , ");
                        }
                    }
                    item.setSelectedOptionsString(selectedValuesString.toString());

                }
            }
            mLastItem.setQuatity(quantity);
            if (Util.notNullOrEmpty(mLastItem.getMenuOptions())) {
                // Each menu option ends up holding the id and title of its last selected entry;
                // with selected ids 4 then 9, the id becomes "9".
                for (MenuOption menuOption : mLastItem.getMenuOptions()) {
                    if (Util.notNullOrEmpty(menuOption.getOptions())) {
                        for (SelectedMenuOption options : menuOption.getOptions()) {
                            menuOption.setId(String.valueOf(options.id));
                            menuOption.setMenuOptionName(options.title);
                        }
                    }
                }
            }
            getGmrApplication().setFoodCartChanged(true);
            // If no server entry matched, the item counts as removed; otherwise the added flag
            // simply follows whether the summed quantity is non-zero.
            if (!itemFound) {
                mLastItem.setQuatity(0);
                mLastItem.setAddedToCart(false);
            }
            if (mLastItem.getQuatity() != 0) {
                mLastItem.setAddedToCart(true);
            } else {
                mLastItem.setAddedToCart(false);
            }
            if (recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyItemChanged(mLastIndex);
            if (getContext() != null) {
                // The server list is stored only while the fragment is attached to a context.
                getGmrApplication().setCartFoodItems(cartResult.cartDetails);
            }

            if (getView() != null) {
                // An empty cart disables and greys the checkout button, hides the totals and shows
                // the empty view; any other result re-enables the button.
                if (cartResult.cartDetails.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    getView().findViewById(R.id.btnCheckout).setEnabled(false);
                    getView().findViewById(R.id.btnCheckout).setBackgroundColor(getResources().getColor(R.color.gray_shade_8));
                    setEmptyView();
                    mCartTotalTextView.setVisibility(View.GONE);
                    mCartItemNumTextView.setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.btnCheckout).setEnabled(true);
                    getView().findViewById(R.id.btnCheckout).setBackground(getResources().getDrawable(R.drawable.bg_continue_anyway_selector_black));
                }
            }
            // Updates the CartBill still in objects and sets the total text; both are replaced
            // again just below.
            makeChangesToCartBill(cartResult.cartDetails);
            if (cartResult.cartDetails.size() == 1) {
                // The count label comes from string resources here, while setUI and
                // setUiForMyFoodCart use hard-coded ITEM or ITEM(S).
                mCartItemNumTextView.setText("(" + cartResult.cartDetails.size() + " " + getResources().getString(R.string.item) + ")");
            } else
            {
                mCartItemNumTextView.setText("(" + cartResult.cartDetails.size() + " " + getResources().getString(R.string.items) + ")");
            }
            List<Object> tempList = new ArrayList<>();
            // Matching entries are collected first and removed afterwards, because removing from
            // objects while iterating over it would throw ConcurrentModificationException; other
            // entries such as the Loc header stay.
            for (Object object : objects) {
                if (object instanceof CartItems || object instanceof CartBill) {
                    tempList.add(object);
                }
            }
            objects.removeAll(tempList);
            // The total is the sum of price times quantity, so 2 × 120.0 plus 1 × 80.0 gives
            // 320.0; taxes, delivery and discount are always 0.
            if (cartResult.cartDetails.size() > 0) {
                objects.add(new CartItems(cartResult.cartDetails));
                double total = 0;
                double taxes = 0;
                double deliveryCharges = 0;
                double discount = 0;

                for (Item item : cartResult.cartDetails) {
                    total = total + item.getPrice() * item.getQuatity();
                }
                getGmrApplication().setCartFoodItems(cartResult.cartDetails);
                mCartTotalTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(total));
                objects.add(new CartBill(total, deliveryCharges, taxes, discount));
            }
            recyclerView.getAdapter().notifyDataSetChanged();

        }

    }

    /**
     * Undoes the optimistic change from addItemToCart or onAddItemClicked by restoring the saved
     * quantity, recomputing the added flag from it and refreshing the stored row; the application
     * cart list is left unchanged.
     */
    @Override
    public void onCartError() {
        mIsCartOperationRun = false;
        mIsCartOperationRun = false;
        progressBar.setVisibility(View.GONE);
        mLastItem.setQuatity(mLastQuantity);
        if (mLastItem.getQuatity() != 0) {
            mLastItem.setAddedToCart(true);
        } else {
            mLastItem.setAddedToCart(false);
        }
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyItemChanged(mLastIndex);

    }

    /**
     * Rebuilds the list from scratch: clears objects, replaces the application cart list, adds
     * CartItems and CartBill for a non-empty cart, and installs a new adapter. If cartDetails is
     * null, the exception is caught and the adapter is set with an empty list.
     */
    @Override
    public void setUI(CartResult cartResult) {
        progressBar.setVisibility(View.GONE);
        mllNoConnection.setVisibility(View.GONE);
        getView().findViewById(R.id.btnCheckout).setVisibility(View.VISIBLE);
        objects.clear();
        this.cartResult = cartResult;

        boolean isArrayListEmpty = false;
        List<Item> cartItems = cartResult.cartDetails;
        try {

            if (cartItems.size() == 1) {
                mCartItemNumTextView.setText("(" + cartItems.size() + " ITEM)");
            } else {
                mCartItemNumTextView.setText("(" + cartItems.size() + " ITEM(S))");
            }
            // The old application list is cleared before the new one is stored.
            if (getGmrApplication().getCartFoodItems() != null) {
                getGmrApplication().getCartFoodItems().clear();
            }
            getGmrApplication().setCartFoodItems(cartItems);
            if (cartItems.size() > 0) {
                objects.add(new CartItems(cartItems));
                double total = 0;
                double taxes = 0;
                double deliveryCharges = 0;
                double discount = 0;
                for (Item item : cartItems) {
                    total = total + item.getPrice() * item.getQuatity();
                }

                mCartTotalTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(total));
                objects.add(new CartBill(total, deliveryCharges, taxes, discount));
            }
            if (cartItems.size() == 0) {

                isArrayListEmpty = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(new FoodCartRecyclerAdapter(objects, getaddItemListener()));


        TextView storeName = getView().findViewById(R.id.tvStoreName);
        TextView gate = getView().findViewById(R.id.tvGate);
        TextView terminal = getView().findViewById(R.id.tvTerminal);

        // The store header text views are filled only when a location was passed in arguments.
        if (mRetailerLocation != null) {
            storeName.setText(mRetailerLocation.getStoreName());
            gate.setText(mRetailerLocation.getLocationName());
            terminal.setText(mRetailerLocation.getSubLocation());
        }
        if (isArrayListEmpty) {
            setEmptyView();
        }

    }

    /**
     * Renders mFoodResultItem. When no location was passed, a Loc header is built from the
     * retailer data and placed first in objects, which keeps CartBill last; option display strings
     * are rebuilt, and the cart list is copied into the application.
     */
    private void setUiForMyFoodCart() {
        mllNoConnection.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        getView().findViewById(R.id.btnCheckout).setVisibility(View.VISIBLE);
        objects.clear();
        if (mRetailerLocation == null && mFoodResultItem != null && mFoodResultItem.getGmrRetailer() != null) {
            mRetailerLocation = new Loc();
            mRetailerLocation.setStoreName(mFoodResultItem.getGmrRetailer().storeName);
            mRetailerLocation.setLocationName(mFoodResultItem.getGmrRetailer().locationName);
            mRetailerLocation.setStoreImage(mFoodResultItem.getGmrRetailer().storeImage);
            objects.add(mRetailerLocation);
        } else if (mRetailerLocation != null) {
            objects.add(mRetailerLocation);
        }
        try {

            if (mFoodResultItem.getCartList().size() == 1) {
                mCartItemNumTextView.setText("(" + mFoodResultItem.getCartList().size() + " ITEM)");
            } else {
                mCartItemNumTextView.setText("(" + mFoodResultItem.getCartList().size() + " ITEM(S))");
            }
            if (mFoodResultItem.getCartList() != null && mFoodResultItem.getCartList().size() > 0) {
                for (Item item : mFoodResultItem.getCartList()) {
                    if (Util.notNullOrEmpty(item.getMenuOptions())) {
                        List<String> selectedValues = new ArrayList<>();
                        StringBuilder menuOptionIds = new StringBuilder();
                        for (MenuOption menuOption : item.getMenuOptions()) {
                            if (Util.notNullOrEmpty(menuOption.getOptions())) {
                                for (SelectedMenuOption options : menuOption.getOptions()) {
                                    selectedValues.add(options.title);
                                    // Unlike onCartModified, optionList joins option ids, and the
                                    // titles are sorted alphabetically before being joined, so
                                    // titles "Large" and "Cheese" with ids 12 and 3 give "123" and
                                    // "Cheese , Large".
                                    menuOptionIds.append(options.id);
                                }
                            } else {
                                selectedValues.add(menuOption.getMenuOptionName());
                                menuOptionIds.append(menuOption.getId());
                            }
                        }
                        item.setOptionList(menuOptionIds.toString());
                        Collections.sort(selectedValues);
                        StringBuilder selectedValuesString = new StringBuilder();
                        for (int i = 0; i < selectedValues.size(); i++) {
                            selectedValuesString.append(selectedValues.get(i));
                            if (i < selectedValues.size() - 1) {
                                selectedValuesString.append(" , ");
                            }
                        }
                        item.setSelectedOptionsString(selectedValuesString.toString());
                    }
                }

                objects.add(new CartItems(mFoodResultItem.getCartList()));

                double total = 0;
                double taxes = 0;
                double deliveryCharges = 0;
                double discount = 0;

                // Same sum as elsewhere, with price times quantity for each entry.
                for (Item item : mFoodResultItem.getCartList()) {
                    total = total + item.getPrice() * item.getQuatity();
                }
                mCartTotalTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(total));
                objects.add(new CartBill(total, deliveryCharges, taxes, discount));


            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Looks up the same rvCart view as the field, using a plain LinearLayoutManager instead of
        // the wrap-content one used by setUI.
        RecyclerView recyclerView = getView().findViewById(R.id.rvCart);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(new FoodCartRecyclerAdapter(objects, getaddItemListener()));

        if (getGmrApplication().getCartFoodItems() != null) {
            getGmrApplication().getCartFoodItems().clear();
        }
        getGmrApplication().setCartFoodItems(mFoodResultItem.getCartList());

    }

    /**
     * A null result is ignored; otherwise the cart list result is handled below.
     */
    @Override
    public void onGetCartResult(FoodCartListItem foodResultItem) {
        if (foodResultItem != null)
            handleActionOnGettingCartList(foodResultItem);
    }

    private void handleActionOnGettingCartList(FoodCartListItem foodResultItem) {
        // A non-empty location id from the server replaces the one taken from the arguments.
        if (Util.notNullOrEmpty(foodResultItem.getLocationId())) {
            mLocationId = foodResultItem.getLocationId();
        }
        progressBar.setVisibility(View.GONE);
        mFoodResultItem = foodResultItem;
        // A non-empty cart shows the bottom buttons and renders the list; an empty one shows the
        // empty view and hides fragment_food_recycler_view and the bottom buttons.
        if (Util.notNullOrEmpty(foodResultItem.getCartList())) {
            if (getView() != null) {
                getView().findViewById(R.id.emptyView).setVisibility(View.GONE);
                getView().findViewById(R.id.fragment_cart_bottom_button_view).setVisibility(View.VISIBLE);
            }
            setUiForMyFoodCart();
        } else {
            if (getView() != null) {
                setEmptyView();
                getView().findViewById(R.id.fragment_food_recycler_view).setVisibility(View.GONE);
                getView().findViewById(R.id.fragment_cart_bottom_button_view).setVisibility(View.GONE);

            }
        }

    }

    /**
     * Recomputes the total from the given items and writes it into the last entry of objects when
     * that entry is a CartBill. The row is refreshed only when the adapter's count equals the list
     * size, so the notified position exists in the adapter.
     */
    private void makeChangesToCartBill(List<Item> cartItems) {
        if (objects != null && objects.size() > 0) {
            Object object = objects.get(objects.size() - 1);
            double total = 0;
            for (Item item : cartItems) {
                total = total + item.getPrice() * item.getQuatity();
            }
            if (object instanceof CartBill) {
                CartBill cartBill = (CartBill) object;
                cartBill.setTotalAmout(total);
                cartBill.setTotalAmountSum(total);
            }
            mCartTotalTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(total));

            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == objects.size())
                recyclerView.getAdapter().notifyItemChanged(objects.size() - 1);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps the Menu passed in so it can be used later.
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shows the empty view and hides the checkout button and the list; it does nothing once the
     * view is gone.
     */
    public void setEmptyView() {

        if (getView() != null) {
            getView().findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btnCheckout).setVisibility(View.GONE);
            ((RecyclerView) getView().findViewById(R.id.rvCart)).setVisibility(View.GONE);
        }

    }

    /**
     * Applies a quantity change optimistically: it logs an add_to_cart event, stores the rollback
     * state, sets the new quantity and sends the request. A negative quantity, such as decreasing
     * from 0 to -1, or a tap made while a request is pending, is ignored.
     */
    private void addItemToCart(Item item, int currentPosition, int newItemQuantity) {

        if (!mIsCartOperationRun && newItemQuantity >= 0) {

            Bundle bundle = getAnalyticsBundle();
            try {
                bundle.putString("product_id", item.getId());
                bundle.putString("location_id", mLocationId);
                bundle.putString("type", "food");
                bundle.putString("user_type", "logged in");
                AnalyticsHelper.raiseEvent("add_to_cart", bundle, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.setAddedToCart(true);
            mIsCartOperationRun = true;
            mLastItem = item;
            mLastIndex = currentPosition;
            mLastQuantity = item.getQuatity();
            item.setQuatity(newItemQuantity);
            // Items with no menu options and no option flag go through the plain cart rebuild; all
            // others send their option ids, so matching cart entries can be merged.
            if (!Util.notNullOrEmpty(item.getMenuOptions()) && item.getIsOptionAvailable() != 1) {
                addToCart(item);
            } else {
                ArrayList<String> foodMenuOptionIds = new ArrayList<>();
                if (Util.notNullOrEmpty(item.getMenuOptions())) {
                    for (MenuOption foodMenuOption : item.getMenuOptions()) {
                        if (Util.notNullOrEmpty(foodMenuOption.getOptions())) {
                            for (SelectedMenuOption selectedMenuOption : foodMenuOption.getOptions()) {
                                // Every selected id is added to the list, but the menu option
                                // keeps only the last one; with selected ids 4 and 9 the list is
                                // ["4", "9"] and the option id becomes "9".
                                foodMenuOption.setId(String.valueOf(selectedMenuOption.id));
                                foodMenuOptionIds.add(foodMenuOption.getId());
                                foodMenuOption.setMenuOptionName(selectedMenuOption.title);
                            }
                        } else
                            foodMenuOptionIds.add(foodMenuOption.getId());
                    }
                }
                addFoodMenuOptionToCart(item, foodMenuOptionIds);


            }
            if (newItemQuantity == 0) {
                objects.remove(item);
            }
            // Redraws the row at once with the optimistic quantity, before the server answers.
            if (recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyItemChanged(currentPosition);
        }

    }

    /**
     * Sends the request built for items with options and shows the progress bar until the
     * presenter responds.
     */
    private void addFoodMenuOptionToCart(Item item, ArrayList<String> foodMenuOptionIds) {
        foodCartPresenter.addToCart(initializeFoodModel(foodMenuOptionIds, item));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only options below a selected top-level value are cleared; the top-level value keeps its own
     * selected flag. The same item object is changed and then returned.
     */
    private Item clearAllSelections(Item item) {

        if (item != null && item.getOptions() != null && Util.notNullOrEmpty(item.getOptions().getValues())) {
            for (Values values : item.getOptions().getValues()) {
                if (values.isSelected) {
                    clearAllSelectedValues(values);
                }
            }
        }
        return item;
    }

    /**
     * Deselects every selected option at this level and recurses into each one deselected.
     * Example: with B and C selected, both are cleared and the children of both are visited.
     */
    private void clearAllSelectedValues(Values selectedValue) {
        if (selectedValue.options != null && Util.notNullOrEmpty(selectedValue.options.getValues())) {
            for (Values option : selectedValue.options.getValues()) {
                if (option.isSelected) {
                    option.isSelected = false;
                    clearAllSelectedValues(option);
                }
            }
        }
    }

    /**
     * Builds the cart request for an item with options. Other items are re-posted as they are,
     * entries of the same item are compared with the chosen option ids, a new entry with quantity
     * mAddOrDelete is added only if none matched and nothing was edited, and entries with equal
     * option lists are then merged.
     */
    private FoodRequestModel initializeFoodModel(ArrayList<String> foodMenuOptionIds, Item item) {

        setValuesToFoodModel(item);
        progressBar.setVisibility(View.VISIBLE);

        List<FoodCartOrderPost> cartItemsModals = new ArrayList<>();
        if (getGmrApplication() != null) {
            // Falls back to the last server result only when the application list exists but is
            // empty; a null list leaves the request without items and shows no toast.
            if (getGmrApplication().getCartFoodItems() != null && getGmrApplication().getCartFoodItems().isEmpty() && cartResult != null) {
                getGmrApplication().setCartFoodItems(cartResult.cartDetails);
            }
            if (Util.notNullOrEmpty(getGmrApplication().getCartFoodItems())) {
                for (Item cartItem : getGmrApplication().getCartFoodItems()) {

                    if (!cartItem.getId().equals(item.getId())) {
                        handleActivityForNewlyAddedItem(cartItem, cartItemsModals);
                    } else if (cartItem.getId().equals(item.getId())) {
                        handleActivityForAlreadyAddedItems(cartItem, item, cartItemsModals, foodMenuOptionIds);

                    }
                }
                if (!isChoiceMatched && !isChoiceModified) {
                    cartItemsModals.add(new FoodCartOrderPost(item.getId(), foodMenuOptionIds, mAddOrDelete));
                }

                mergeItems(cartItemsModals);

            } else {
                Toast.makeText(getContext(), "Cart Items Empty", Toast.LENGTH_LONG).show();
            }
        }

        // This request always carries an empty onDate, unlike the checkout and single-item
        // builders, which send mOnDate.
        foodRequestModel.setOnDate("");
        foodRequestModel.setCartItems(cartItemsModals);
        // Both flags are reset so the next build starts from a clean state.
        isChoiceMatched = false;
        isChoiceModified = false;
        return foodRequestModel;

    }

    /**
     * Sorts each entry's option ids and merges any later entry whose sorted list is equal into the
     * first one. For example, [1,2] with quantity 2 and [2,1] with quantity 1 become one entry of
     * quantity 3. Only the option lists are compared, and entries without options are never
     * merged.
     */
    private void mergeItems(List<FoodCartOrderPost> cartItems) {
        if (Util.notNullOrEmpty(cartItems)) {
            for (int i = 0; i < cartItems.size(); i++) {
                if (Util.notNullOrEmpty(cartItems.get(i).getMenuOptions())) {
                    Collections.sort(cartItems.get(i).getMenuOptions());
                    for (int j = i + 1; j < cartItems.size(); j++) {
                        if (Util.notNullOrEmpty(cartItems.get(j).getMenuOptions())) {
                            Collections.sort(cartItems.get(j).getMenuOptions());
                            if (cartItems.get(i).getMenuOptions().equals(cartItems.get(j).getMenuOptions())) {
                                cartItems.get(i).setQuantity(cartItems.get(i).getQuantity() + cartItems.get(j).getQuantity());
                                cartItems.get(j).setRemoveItem(true);
                            }
                        }
                    }
                }
            }

            // The i-- step makes up for the shift after a removal, so the entry that moves into
            // slot i is still checked.
            for (int i = 0; i < cartItems.size(); i++) {
                if (i < cartItems.size()) {
                    if (cartItems.get(i).isRemoveItem()) {
                        cartItems.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Sets only delivery time, airport, device, user, location and store on the shared model;
     * type, ptype and platform keep whatever it already holds.
     */
    private void setValuesToFoodModel(Item item) {
        if (foodRequestModel == null) {
            foodRequestModel = new FoodRequestModel();
        }
        GmrApplication application = getGmrApplication();
        // The delivery time is the current time in milliseconds, written as a string.
        foodRequestModel.setDeliveryTime(String.valueOf(System.currentTimeMillis()));
        foodRequestModel.setAirportId(application.getCurrAirportId());
        foodRequestModel.setDeviceId(Util.getDeviceUniqueID(getContext()));
        if (sharedPref != null && sharedPref.getBoolean("isRegisteredOtp", false))
            foodRequestModel.setUserId(sharedPref.getString("profileid", ""));
        if (Util.notNullOrEmpty(mLocationId)) {
            foodRequestModel.setLocationId(String.valueOf(mLocationId));
        }
        // Prefers the retailer id of the passed location as the store id and falls back to the
        // item's store id; if both are empty, the previous value stays.
        if (mRetailerLocation != null && Util.notNullOrEmpty(mRetailerLocation.getRetailerId())) {
            foodRequestModel.setStoreId(mRetailerLocation.getRetailerId());
        } else if (Util.notNullOrEmpty(item.getStoreId())) {
            foodRequestModel.setStoreId(item.getStoreId());
        }
    }

    /**
     * Re-posts a cart entry of another item with its current quantity and option ids; the ids are
     * left unsorted because mergeItems sorts them afterwards.
     */
    private void handleActivityForNewlyAddedItem(Item item, List<FoodCartOrderPost> foodCartOrderPosts) {


        if (Util.notNullOrEmpty(item.getMenuOptions())) {

            ArrayList<String> foodMenuOptionIds = new ArrayList<>();
            for (MenuOption foodMenuOption : item.getMenuOptions()) {
                if (!foodMenuOption.getId().isEmpty()) {//If object has id
                    foodMenuOptionIds.add(foodMenuOption.getId());
                } else if (Util.notNullOrEmpty(foodMenuOption.getOptions())) {//if id is empty,object will have SelectedMenuOptions fetch that ids and put in array of ids
                    for (SelectedMenuOption selectedMenuOption : foodMenuOption.getOptions()) {
                        foodMenuOptionIds.add(String.valueOf(selectedMenuOption.id));
                    }
                }
            }
            foodCartOrderPosts.add(new FoodCartOrderPost(item.getId(), foodMenuOptionIds, item.getQuatity()));


        } else {
            foodCartOrderPosts.add(new FoodCartOrderPost(item.getId(), new ArrayList<>(), item.getQuatity()));
        }

    }

    /**
     * Decides how an existing entry of the clicked item is posted. The entry being edited gets the
     * new options with its old quantity; an entry with different options is re-posted unchanged;
     * an entry with the same options marks a match and is posted with the clicked item's quantity
     * when it is the same cart row.
     */
    private void handleActivityForAlreadyAddedItems(Item alreadyPostItem, Item clickedItem, List<FoodCartOrderPost> foodCartOrderPosts, ArrayList<String> foodMenuOptionIds) {
        ArrayList<String> optionsIds = new ArrayList<>();
        if (Util.notNullOrEmpty(alreadyPostItem.getMenuOptions())) {
            for (MenuOption alreadyPostItemSelectedValue : alreadyPostItem.getMenuOptions()) {

                if (Util.notNullOrEmpty(alreadyPostItemSelectedValue.getOptions())) {
                    for (SelectedMenuOption menuOption : alreadyPostItemSelectedValue.getOptions()) {
                        optionsIds.add(String.valueOf(menuOption.id));
                    }
                } else {
                    optionsIds.add(alreadyPostItemSelectedValue.getId());
                }
            }
        }
        // Both lists are sorted in place, so the caller's foodMenuOptionIds stays sorted for later
        // entries and for any new entry added afterwards.
        Collections.sort(optionsIds);
        Collections.sort(foodMenuOptionIds);

        // Matching on both item id and cart id picks one row, and clearing mSelectedItemToEdit
        // means only the first matching row is replaced.
        if (mSelectedItemToEdit != null && mSelectedItemToEdit.getId().equalsIgnoreCase(alreadyPostItem.getId()) && mSelectedItemToEdit.getCartId().equalsIgnoreCase(alreadyPostItem.getCartId())) {
            foodCartOrderPosts.add(new FoodCartOrderPost(alreadyPostItem.getId(), foodMenuOptionIds, alreadyPostItem.getQuatity()));
            isChoiceModified = true;
            mSelectedItemToEdit = null;
        } else if(!optionsIds.equals(foodMenuOptionIds)){
            foodCartOrderPosts.add(new FoodCartOrderPost(alreadyPostItem.getId(), optionsIds, alreadyPostItem.getQuatity()));
        }else {
            isChoiceMatched = true;
            if (clickedItem.getCartId().equalsIgnoreCase(alreadyPostItem.getCartId())) {
                foodCartOrderPosts.add(new FoodCartOrderPost(clickedItem.getId(), foodMenuOptionIds, clickedItem.getQuatity()));
            } else {
                foodCartOrderPosts.add(new FoodCartOrderPost(alreadyPostItem.getId(), foodMenuOptionIds, alreadyPostItem.getQuatity()));
            }
        }
        // An entry with no menu options also counts as a match when no options were chosen, so
        // initializeFoodModel adds no extra entry.
        if (alreadyPostItem.getMenuOptions() == null && foodMenuOptionIds.isEmpty()) {
            isChoiceMatched = true;
        }
    }


    /**
     * Copies the option tree and steps from the cart entry with the same id, compared
     * case-insensitively, into the item; if several match, the last one wins. customizeItem checks
     * getOptions right after this call.
     */
    private void setOptionsToEmptyObject(Item item) {
        if (mFoodResultItem != null && Util.notNullOrEmpty(mFoodResultItem.getCartList())) {
            for (Item modifiedItem : mFoodResultItem.getCartList()) {

                if (modifiedItem.getId().equalsIgnoreCase(item.getId())) {
                    Options updateOptions = modifiedItem.getOptions();
                    item.setOptionsSteps(modifiedItem.getOptionsSteps());
                    item.setOptions(updateOptions);
                }
            }
        }

    }

    /**
     * Returns a new listener on each call; the adapters call it for plus, minus, add and customize
     * taps.
     */
    public FoodCartItemsRecyclerAdapter.AddItemListener getaddItemListener() {
        return new FoodCartItemsRecyclerAdapter.AddItemListener() {
            @Override
            public void increaseItemCount(Item item, int position) {
                // Items with options open the repeat/choose dialog and record the row for both its
                // repeat and its add path; plain items go straight to addItemToCart with quantity
                // plus one.
                if (item.getIsOptionAvailable() == 1) {

                    setOptionsToEmptyObject(item);
                    openRepeatOrChooseFragment(item);
                    mSelectedPos = position;
                    mFoodMenuCustomizationPos = position;
                } else {
                    mAddOrDelete = 1;
                    addItemToCart(item, position, (item.getQuatity() + 1));
                }

                // Logged after the change, so a plain item going from 2 to 3 reports 3, while an
                // item with options still reports its old quantity.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source", getClass().getSimpleName());
                    bundle.putString("store_id", item.getStoreId());
                    bundle.putDouble("price", item.getPrice());
                    bundle.putString("id", item.getId());
                    bundle.putString("title", item.getTitle());
                    bundle.putInt("quantity", item.getQuatity());
                    AnalyticsHelper.raiseEvent("qty_increase", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void decreaseItemCount(Item item, int position) {
                // From 1 this sends quantity 0; from 0 the -1 is rejected by addItemToCart, but
                // the qty_decrease event is still logged.
                mAddOrDelete = -1;
                addItemToCart(item, position, (item.getQuatity() - 1));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source", getClass().getSimpleName());
                    bundle.putString("store_id", item.getStoreId());
                    bundle.putDouble("price", item.getPrice());
                    bundle.putString("id", item.getId());
                    bundle.putString("title", item.getTitle());
                    bundle.putInt("quantity", item.getQuatity());
                    AnalyticsHelper.raiseEvent("qty_decrease", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddClicked(Item item, int position) {

            }

            // Marks the item as the edit target, so the next build replaces that cart row's
            // options instead of adding a row. A tree of options opens the multi-level dialog and
            // a flat options list opens the single-level one; with neither, no dialog opens and
            // the edit target stays set.
            @Override
            public void customizeItem(Item item, int position) {
                mSelectedItemToEdit = item;
                item.setModify(true);
                setOptionsToEmptyObject(item);
                if (item.getOptions() != null) {
                    //If item contains option array property, open FoodMenuCustomizationFragment
                    openFoodMenuCustomizationFragment(item);
                } else if (Util.notNullOrEmpty(item.getOptionsList())) {
                    openFoodMenuSingleLevelCustomizationFragment(item);
                }
            }


        };
    }

    private void openRepeatOrChooseFragment(Item item) {
        // Checks that the fragment still has a fragment manager, then shows the dialog on the
        // child manager.
        if (getFragmentManager() != null) {

            RepeatFoodMenuOptionFragment fragment = RepeatFoodMenuOptionFragment.newInstance(item);
            fragment.show(getChildFragmentManager(), "RepeatFoodMenuOptionFragment");
        }
    }

    private void openFoodMenuCustomizationFragment(Item item) {
        if (getActivity() != null) {
            // Counts the step and passes the item after clearAllSelections has changed it in
            // place.
            stepsCount++;
            FoodMenuCustomizedFragment fragment = FoodMenuCustomizedFragment.newInstance(clearAllSelections(item));
            fragment.show(getChildFragmentManager(), "FoodMenuCustomizedFragment");
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped and loses its view reference before the views go away.
        foodCartPresenter.onStop();
        foodCartPresenter.setFoodCartView(null);
        super.onDestroyView();
    }

    /**
     * Repeats the same options by adding one, exactly like a plain increase, on the row saved when
     * the dialog opened.
     */
    @Override
    public void onRepeatClick(Item item) {
        mAddOrDelete = 1;
        addItemToCart(item, mSelectedPos, item.getQuatity() + 1);
    }

    @Override
    public void onChooseClick(Item item) {
        if (item.getOptions() != null) {
            openFoodMenuCustomizationFragment(item);
        } else if (Util.notNullOrEmpty(item.getOptionsList())) {
            // Restores the original price, when positive, before the single-level dialog opens.
            if (item.getOriginalPrice() > 0) {
                item.setPrice(item.getOriginalPrice());
            }
            openFoodMenuSingleLevelCustomizationFragment(item);
        }
    }

    /**
     * Called when either customization dialog confirms a choice: it stores rollback state for the
     * row saved when the dialog opened, sets the quantity to old plus one when the item's current
     * options equal the choice, and sends the option request. A choice made while a request is
     * pending is dropped.
     */
    @Override
    public void onAddItemClicked(ArrayList<String> foodMenuOptionIds, Item item) {
        if (!mIsCartOperationRun) {
            item.setAddedToCart(true);
            mIsCartOperationRun = true;
            mLastItem = item;
            mLastIndex = mFoodMenuCustomizationPos;
            mLastQuantity = item.getQuatity();
            mAddOrDelete = 1;
            if (getGmrApplication() != null && Util.notNullOrEmpty(getGmrApplication().getCartFoodItems())) {
                for (Item cartItem : getGmrApplication().getCartFoodItems()) {
                    if (cartItem.getId().equalsIgnoreCase(item.getId())) {
                        // Both id lists are sorted, so equals compares the choices regardless of
                        // order; for example an item with quantity 2 and the same choice ends with
                        // quantity 3.
                        Collections.sort(foodMenuOptionIds);
                        ArrayList<String> updatedItemOptionsListIds = new ArrayList<>();
                        if (Util.notNullOrEmpty(item.getMenuOptions())) {
                            for (MenuOption foodMenuOption : item.getMenuOptions()) {
                                if (!foodMenuOption.getId().isEmpty()) {//If object has id
                                    updatedItemOptionsListIds.add(foodMenuOption.getId());
                                } else if (Util.notNullOrEmpty(foodMenuOption.getOptions())) {//if id is empty,object will have SelectedMenuOptions fetch that ids and put in array of ids
                                    for (SelectedMenuOption selectedMenuOption : foodMenuOption.getOptions()) {
                                        updatedItemOptionsListIds.add(String.valueOf(selectedMenuOption.id));
                                    }
                                }
                            }
                        }
                        Collections.sort(updatedItemOptionsListIds);
                        if (foodMenuOptionIds.equals(updatedItemOptionsListIds)) {
                            item.setQuatity(mLastQuantity + 1);
                        }
                    }
                }
            }
            addFoodMenuOptionToCart(item, foodMenuOptionIds);

        }

    }

    /**
     * Passes the first cart item's store id, or an empty string when the cart is empty, together
     * with the location and the food type.
     */
    private void openPickUpTimeFragment(String date, String flightId) {
        String storeId = "";
        if (Util.notNullOrEmpty(getGmrApplication().getCartFoodItems())) {
            storeId = getGmrApplication().getCartFoodItems().get(0).getStoreId();
        }
        if (getFragmentManager() != null) {
            PickUpTimeFragment fragment = PickUpTimeFragment.newInstance(storeId, date, flightId, mLocationId, "food");
            fragment.show(getChildFragmentManager(), "FoodCartFragment");
        }
    }

    /**
     * Handles the pick-up dialog's answer: checkout is disabled until validation returns, the
     * pick-up view is shown so the next checkout tap skips the picker, and the request model is
     * rebuilt with the answers serialized to JSON by Gson. The application cart list must not be
     * null here.
     */
    @Override
    public void onTimeAndFlightSelected(TimeSlot timeSlot, String flightId, String date, List<AutoCheckOutQuestion> questions) {
        if (getView() != null) {
            getView().findViewById(R.id.btnCheckout).setEnabled(false);
        }
        mTimeSlot = timeSlot;
        mPickUpTimeView.setVisibility(View.VISIBLE);
        foodRequestModel = initializeFoodModal(getGmrApplication().getCartFoodItems());
        List<AutoCheckoutItemPost> answers = new ArrayList<>();
        for (AutoCheckOutQuestion question : questions) {
            answers.add(new AutoCheckoutItemPost(question.getAnswer(), question.getQuestion(), question.getId()));
        }
        foodRequestModel.setAnswers(new Gson().toJson(new AutoCheckoutAnswerCollectRequest(answers)));
        String formattedTime = "";
        // A null flight id keeps the previous mFlightId and the model's earlier flight value.
        if (flightId != null) {
            mFlightId = flightId;
            foodRequestModel.setFlightId(mFlightId);
        }
        if (mTimeSlot != null) {
            // Pick-up time and onDate both take the slot start, overriding the onDate that
            // initializeFoodModal copied from mOnDate.
            foodRequestModel.setPickUptime(mTimeSlot.getStart());
            foodRequestModel.setOnDate(mTimeSlot.getStart());
        }

        // With an empty date the label, mOnDate and validation are all skipped, so the checkout
        // button stays disabled.
        if (Util.notNullOrEmpty(date)) {

            // The label shows start to end when both exist, the start alone when only the start
            // exists, and just the date when there is no slot.
            if (mTimeSlot != null && Util.notNullOrEmpty(mTimeSlot.getStart()) && Util.notNullOrEmpty(mTimeSlot.getEnd())) {
                formattedTime = Util.getPrintableTimeStringFormat5(mTimeSlot.getStart()) + " - " + Util.getPrintableTimeStringFormat5(mTimeSlot.getEnd());
            } else if (mTimeSlot != null) {
                if (Util.notNullOrEmpty(mTimeSlot.getStart()) && !Util.notNullOrEmpty(mTimeSlot.getEnd())) {
                    formattedTime += Util.getPrintableTimeStringFormat5(mTimeSlot.getStart());
                }
            }
            mOnDate = date;
            mPickUpTimeTextView.setText(Util.getPrintableTimeStringFormat11(date) + " " + formattedTime);
            String storeId = "";
            if (Util.notNullOrEmpty(getGmrApplication().getCartFoodItems())) {
                storeId = getGmrApplication().getCartFoodItems().get(0).getStoreId();
            }
            // Validation is requested only when a slot was chosen; its answer re-enables checkout
            // in onCartValidationSuccess.
            if (mTimeSlot != null) {
                foodCartPresenter.getValidation(getContext(), mLocationId, getGmrApplication().getCurrAirportId(), storeId, flightId, mOnDate, mTimeSlot.getStart());
            }
        }

    }

    /**
     * Checks out even though the last validation failed.
     */
    @Override
    public void onContinueAnywayClick() {
        checkout();
    }

    /**
     * Only the first validation item counts. Its message is compared, ignoring case, with the
     * exact text "validation successfull" to set mValidationFailed and show or hide the alert.
     * Status 1 gets the alert colour and icon, status 2 the red error style, and any other status
     * keeps the previous style.
     */
    @Override
    public void onCartValidationSuccess(List<CartValidationItem> cartValidationItems) {
        if (getView() != null) {
            getView().findViewById(R.id.btnCheckout).setEnabled(true);
        }
        progressBar.setVisibility(View.GONE);
        if (Util.notNullOrEmpty(cartValidationItems)) {

            if (cartValidationItems.get(0).getMessage().equalsIgnoreCase("validation successfull")) {
                mValidationFailed = false;
                mFoodAlertView.setVisibility(View.GONE);
                mFoodAlertTextView.setVisibility(View.GONE);
                mFoodAlertImageView.setVisibility(View.GONE);
            } else {
                mValidationFailed = true;
                mFoodAlertView.setVisibility(View.VISIBLE);
                mFoodAlertTextView.setVisibility(View.VISIBLE);
                mFoodAlertImageView.setVisibility(View.VISIBLE);

            }
            switch (cartValidationItems.get(0).getStatusId()) {
                case 1:
                    mFoodAlertView.setBackgroundColor(getContext().getResources().getColor(R.color.color_alert_cart));
                    mFoodAlertImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_alert_icon));
                    break;
                case 2:
                    mFoodAlertView.setBackgroundColor(getContext().getResources().getColor(R.color.red_shade_1));
                    mFoodAlertImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_error_icon));
                    break;
            }
            // The message text is set in both cases, even when the alert views are hidden.
            mFoodAlertTextView.setText(cartValidationItems.get(0).getMessage());
        } else {
            mFoodAlertView.setVisibility(View.GONE);
            mFoodAlertTextView.setVisibility(View.GONE);
            mFoodAlertImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Works like clearAllSelections, but over every entry of the flat options list; selected
     * top-level values keep their own flag.
     */
    private Item clearAllSingleLevelSelections(Item item) {
        if (item != null && Util.notNullOrEmpty(item.getOptionsList())) {
            for (Options options : item.getOptionsList()) {
                if (Util.notNullOrEmpty(options.getValues())) {
                    for (Values values : options.getValues()) {
                        if (values.isSelected) {
                            clearAllSelectedValues(values);
                        }
                    }
                }
            }
        }
        return item;
    }

    private void openFoodMenuSingleLevelCustomizationFragment(Item item) {
        if (getActivity() != null) {
            // Counts the step and opens the single-level dialog with the item's selections below
            // the top level cleared.
            stepsCount++;
            FoodMenuCustSingleLevelFragment fragment = FoodMenuCustSingleLevelFragment.newInstance(clearAllSingleLevelSelections(item));
            fragment.show(getChildFragmentManager(), "FoodMenuCustSingleLevelFragment");
        }
    }
}
