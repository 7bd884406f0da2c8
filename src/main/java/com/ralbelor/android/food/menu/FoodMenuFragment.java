/*
 * Shows one store's food menu as a flat list of category headers, each followed by its items, with
 * a horizontal category bar and a veg-only switch, and keeps the cart in step with the presenter.
 * getFoodMenu() fills the injected request model and asks the presenter for the menu. setUI()
 * flattens the reply into objects, rebuilds the adapter and lets matchWithCart() mark items
 * already in the cart. Add, increase and decrease taps go through addItemToCart() or
 * onAddItemClicked(). These record the last item, its index and its quantity, set
 * mIsCartOperationRun so that only one request runs at a time, and send the cart through one of
 * the two initializeFoodModel() builders. onCartModified() or onCartError() then clears the busy
 * flag and settles the last item, and setCartCount() shows the application cart's size on the
 * toolbar.
 */
package com.ralbelor.android.food.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.cartandstatuspage.RepeatFoodMenuOptionFragment;
import com.ralbelor.android.custom.LinearLayoutManagerWithSmoothScroller;
import com.ralbelor.android.entities.SelectedFlightItem;
import com.ralbelor.android.food.cart.FoodCartFragment;
import com.ralbelor.android.food.request.FoodCartOrderPost;
import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.fragments.TrackFlightHomeFragment;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.pojoentities.CartResult;
import com.ralbelor.android.pojoentities.FoodCartListItem;
import com.ralbelor.android.pojoentities.FoodMenuItem;
import com.ralbelor.android.pojoentities.FoodMenuOption;
import com.ralbelor.android.pojoentities.Item;
import com.ralbelor.android.pojoentities.Loc;
import com.ralbelor.android.pojoentities.MenuOption;
import com.ralbelor.android.pojoentities.Options;
import com.ralbelor.android.pojoentities.SelectedMenuOption;
import com.ralbelor.android.pojoentities.TrackedFlight;
import com.ralbelor.android.pojoentities.Values;
import com.ralbelor.android.proddetailpage.FlightBottomSheetFragment;
import com.ralbelor.android.proddetailpage.NoFlightsBottomFragment;
import com.ralbelor.android.proddetailpage.RedirectToLoginBottomFragment;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FoodMenuFragment extends BaseFragmentWithToolBar implements FoodMenuView, RedirectToLoginBottomFragment.LoginClickedListener,
        FlightBottomSheetFragment.OnFlightSelectedListener, FoodMenuCustomizedFragment.OnAddItemClickListener, RepeatFoodMenuOptionFragment.RepeatOrChooseClickListener,
        NoFlightsBottomFragment.OnAddFlightClickListener, FoodMenuCustSingleLevelFragment.OnAddItemClickListener, FoodMenuCategoriesRecyclerViewAdapter.CategoryClickListener {

    /**
     * Argument keys written by newInstance() and read back in onCreate().
     */
    private static final String PARAM_RETAILER_LOCATION = "PARAM_RETAILER_LOCATION";
    private static final String PARAM_AIR_ID = "PARAM_AIR_ID";
    private static final String ITEM_ADDED = "ITEM_ADDED";
    private static final String ITEM_DECREASED = "ITEM_DECREASED";
    RecyclerView recyclerViewMenu;
    @Inject
    FoodMenuPresenterImpl foodMenuPresenter;
    @Inject
    FoodCartListItem foodResult;
    @Inject
    FoodRequestModel foodRequestModel;
    View progBar, llNoConnection;
    String airportId;
    Menu menu;
    /**
     * Built once, when the field is set; setUI() removes it before adding it, so repeated menu
     * loads attach it only once.
     */
    RecyclerView.OnScrollListener onScrollListener = getOnScrollListener();
    /**
     * Set to true just before a programmatic smooth scroll, so the scroll listener ignores the
     * idle state that scroll ends in and clears the flag.
     */
    boolean isSmoothScroll = false;
    /**
     * Flat list built by setUI(): each FoodMenuItem header is followed by all of its Items. The
     * veg filter copies from it and never changes it.
     */
    private ArrayList<Object> objects;
    private Loc mRetailerLocation;
    private TextView txtViewCount;
    private SharedPreferences sharedPref;
    /**
     * True from the moment a cart request is sent until onCartModified() or onCartError() runs.
     * While it is set, addItemToCart() and onAddItemClicked() ignore taps.
     */
    private boolean mIsCartOperationRun = false;
    /**
     * Shown on the toolbar badge; setCartCount() overwrites it with the application cart's size,
     * or 0 for a user who is not registered.
     */
    private int mCartCount = 0;
    /**
     * Added to the current quantity of a cart line whose option set matches, in the option
     * builder. decreaseItemCount() sets it to -1; onAddItemClicked() and onRepeatClick() set it to
     * 1.
     */
    private int mAddOrDelete = 0;
    /**
     * Snapshot of the row touched by the pending request: the item, its adapter position and its
     * quantity before the change, so onCartError() can restore it and onCartModified() can settle
     * it.
     */
    private Item mLastItem;
    /**
     * Lines for the pending request: the tapped item first, then pastCartItems. Both callbacks
     * clear it.
     */
    List<Item> cartItems = new ArrayList<>();
    /**
     * Cart lines from another store. onCartModified() refills it with every line whose store id
     * doesn't end with this retailer's id, and the replace dialog in onAddClicked() fills it with
     * the whole application cart.
     */
    List<Item> pastCartItems = new ArrayList<>();
    public int stepsCount = 0;
    private int mLastQuantity;
    private int mLastIndex;
    /**
     * Adapter position of the item whose repeat-or-choose sheet is open; onRepeatClick() uses it.
     */
    private int mSelectedPos;
    /**
     * Adapter position of the item whose customization sheet is open; onAddItemClicked() copies it
     * into mLastIndex.
     */
    private int mFoodMenuCustomizationPos;
    /**
     * Last reply from a successful cart change; getCurrentQuantity() reads quantities from its
     * cartDetails.
     */
    private CartResult mCartResult;
    /**
     * The same list instance is handed to the category adapter; setUI() clears and refills it in
     * place and then notifies that adapter.
     */
    List<FoodMenuItem> mMenuItemsList;
    private RecyclerView mFoodCategoriesRecyclerView;
    /**
     * Maps the toString() of a line's sorted option-id list to its quantity, e.g. ids "7" and "3"
     * give the key "[3, 7]".
     */
    private HashMap<String, Integer> mItemsAddedMap = new HashMap();
    private Switch mShowOnlyVegSwitch;
    private View mShowVegView;
    /**
     * Category last picked in the bar; the veg switch scrolls back to it after it rebuilds the
     * list.
     */
    private int mCurrentIndex = 0;


    /**
     * Both values go into the arguments bundle; Loc is stored with putSerializable and cast back
     * in onCreate().
     */
    public static FoodMenuFragment newInstance(Loc mRetailerLocation, String airport) {

        FoodMenuFragment fragment = new FoodMenuFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_AIR_ID, airport);
        args.putSerializable(PARAM_RETAILER_LOCATION, mRetailerLocation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            airportId = getArguments().getString(PARAM_AIR_ID);
            mRetailerLocation = (Loc) getArguments().getSerializable(PARAM_RETAILER_LOCATION);
        }
        // Without this, onCreateOptionsMenu() is never called, and the cart icon and its count
        // never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_food_menu, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title comes from the store name only when a retailer location was passed in.
        if (getView() != null && mRetailerLocation != null) {
            getToolbar().setTitle(mRetailerLocation.getStoreName());
        }
        // The toolbar carries the options menu, with the cart and its count.
        ((AppCompatActivity) getActivity()).setSupportActionBar(getToolbar());
        // Read for "isRegisteredOtp" and "profileid", which decide the user id in requests and
        // whether the cart badge is cleared.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        mShowOnlyVegSwitch = view.findViewById(R.id.wtVeg);
        recyclerViewMenu = view.findViewById(R.id.rvParentMenu);
        progBar = view.findViewById(R.id.progBar);
        mShowVegView  = view.findViewById(R.id.fragment_food_menu_show_only_veg_view);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        mFoodCategoriesRecyclerView = view.findViewById(R.id.fragment_food_menu_category_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFoodCategoriesRecyclerView.setLayoutManager(linearLayoutManager);
        mMenuItemsList = new ArrayList<>();
        // The adapter gets mMenuItemsList itself, which is still empty here; setUI() fills it
        // later.
        mFoodCategoriesRecyclerView.setAdapter(new FoodMenuCategoriesRecyclerViewAdapter(getContext(), mMenuItemsList, this));
        ImageView imageViewClose = view.findViewById(R.id.fragment_prod_detail_associated_flight_bottom_list_image_view);
        imageViewClose.setOnClickListener(v -> {
        });
        // The component is built from the application's net component; the fields marked @Inject
        // stay unset until component.inject(this) runs below.
        FoodMenuComponent component = DaggerFoodMenuComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent()).foodMenuModule(new FoodMenuModule()).build();
        getView().findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFoodMenu();
            }
        });
        getView().findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFlightsTrackedFragment();
            }
        });

        // Must run before setFoodMenuView() and getFoodMenu(), which use the injected presenter
        // and request model.
        component.inject(this);

        foodMenuPresenter.setFoodMenuView(this);
        getFoodMenu();

        // Each toggle rebuilds the adapter from objects (veg rows only, or all rows). If the last
        // picked category is still valid and selected, the list scrolls back to it.
        mShowOnlyVegSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    setListWithVegItems();
                    if(Util.notNullOrEmpty(mMenuItemsList) && (mMenuItemsList.size() > mCurrentIndex)
                            && mMenuItemsList.get(mCurrentIndex).isSelected()){
                        setRecyclerViewOnCategorySelected(mCurrentIndex);
                    }
                }else{
                    setListWithAllItems();
                    if(Util.notNullOrEmpty(mMenuItemsList) && (mMenuItemsList.size() > mCurrentIndex)
                            && mMenuItemsList.get(mCurrentIndex).isSelected()){
                        setRecyclerViewOnCategorySelected(mCurrentIndex);
                    }
                }
            }
        });

        // Reloads the menu when this broadcast arrives. The receiver is unregistered in
        // onDestroyView().
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter("in.gmr.android.postComment");
            getActivity().registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * Registered in onViewCreated(); it only reloads for the single action it was registered with.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("in.gmr.android.postComment")) {
                    getFoodMenu();
                }
            }
        }
    };

    private BroadcastReceiver flightTrackingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getFoodMenu();
        }
    };

    /**
     * Hides the no-connection view and the list, shows progress, and fills the shared request
     * model before the presenter call; the reply arrives in setUI() or onError(). It needs
     * mRetailerLocation and the view to exist. The user id is the stored profile id only once the
     * OTP registration flag is set, and otherwise empty. Flight id and on-date are copied only
     * when a flight is selected and the value is non-empty, so values from an earlier selection
     * stay in the model.
     */
    public void getFoodMenu() {
        llNoConnection.setVisibility(View.GONE);
        progBar.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.rvParentMenu).setVisibility(View.GONE);

        foodRequestModel.setStoreId(mRetailerLocation.getRetailerId()).setType("food_items");
        SelectedFlightItem selectedFlightItem = getGmrApplication().getSelectedFlightItem();
        if(selectedFlightItem!=null){
            if(Util.notNullOrEmpty(selectedFlightItem.getFlightId())) {
                foodRequestModel.setFlightId(selectedFlightItem.getFlightId());
            }
            if(Util.notNullOrEmpty(selectedFlightItem.getOnDate())) {
                foodRequestModel.setOnDate(selectedFlightItem.getOnDate());
            }
        }
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            foodRequestModel.setUserId(sharedPref.getString("profileid", ""));
        } else {
            foodRequestModel.setUserId("");
        }
        foodRequestModel.setLocationId(String.valueOf(mRetailerLocation.getId()));
        foodRequestModel.setDeviceId(Util.getDeviceUniqueID(getActivity()));
        foodRequestModel.setPlatformId(Util.getDeviceUniqueID(getActivity()));
        foodRequestModel.setAirportId(airportId);
        foodMenuPresenter.getFoodMenu(foodRequestModel);
    }

    /**
     * Keeps every header and only the items whose type equals "Veg", ignoring case. For example
     * [H1, vegA, nonVegB, H2] gives [H1, vegA, H2]. When objects is null or empty, the current
     * adapter is left in place.
     */
    private void setListWithVegItems() {
        List<Object> objectsCpy = new ArrayList<>();
        if (Util.notNullOrEmpty(objects)) {
            for (Object obj : objects) {
                if (obj instanceof FoodMenuItem) {
                    objectsCpy.add(obj);
                }
                if(obj instanceof Item && ((Item) obj).getType().equalsIgnoreCase("Veg")){
                    objectsCpy.add(obj);
                }
            }
            recyclerViewMenu.setAdapter(new FoodMenuRecyclerAdapter(objectsCpy, getAddItemListener(), true, true));
        }
    }

    /**
     * Restores the full flat list with the veg flag false; like the veg variant, it does nothing
     * before a menu has loaded.
     */
    private void setListWithAllItems() {
        if(Util.notNullOrEmpty(objects)) {
            recyclerViewMenu.setAdapter(new FoodMenuRecyclerAdapter(objects, getAddItemListener(), false, true));
        }
    }


    /**
     * The cart from the reply is stored in the application first, so setCartCount() and both
     * request builders see it. A validation status of 1 counts as success; any other value shows
     * the server message as a toast and builds the adapter with the add flag false.
     */
    @Override
    public void setUI(FoodCartListItem foodResult) {
        getGmrApplication().setCartFoodItems(foodResult.getCartList());
        this.foodResult = foodResult;
        progBar.setVisibility(View.GONE);
        getView().findViewById(R.id.rvParentMenu).setVisibility(View.VISIBLE);
        boolean isValidationSuccess = false;
        if (this.foodResult.getValidationStatus() == 1) {
            isValidationSuccess = true;
        }
        if (!isValidationSuccess) {
            Toast.makeText(getContext(), this.foodResult.getMessage(), Toast.LENGTH_LONG).show();
        }
        if (this.foodResult != null) {
            mShowVegView.setVisibility(View.VISIBLE);
            objects = new ArrayList();
            // Each header is followed by every one of its items, and a header gets hasVeg when at
            // least one of its items has type "Veg".
            for (FoodMenuItem foodMenuItem : this.foodResult.getFoodMenuItems()) {
                objects.add(foodMenuItem);
                for (int i = 0; i < foodMenuItem.getItems().size(); i++) {
                    Item item = foodMenuItem.getItems().get(i);
                    objects.add(item);
                    if(item.getType().equalsIgnoreCase("Veg")){
                        foodMenuItem.setHasVeg(true);
                    }
                }
            }
            recyclerViewMenu.setVisibility(View.VISIBLE);
            // A new layout manager and adapter on every load replace any expand state and veg
            // filter in the view.
            recyclerViewMenu.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getContext()));
            recyclerViewMenu.setAdapter(new FoodMenuRecyclerAdapter(objects, getAddItemListener(), false, isValidationSuccess));
            // Cart state is applied only when the reply holds cart lines.
            if (Util.notNullOrEmpty(this.foodResult.getCartList())) {
                matchWithCart(this.foodResult.getCartList());
            }
            mMenuItemsList.clear();
            mMenuItemsList.addAll(this.foodResult.getFoodMenuItems());
            if(mFoodCategoriesRecyclerView.getAdapter() != null){
                mFoodCategoriesRecyclerView.getAdapter().notifyDataSetChanged();
            }
            // Removing before adding keeps a single copy of the listener across reloads.
            recyclerViewMenu.removeOnScrollListener(onScrollListener);
            recyclerViewMenu.addOnScrollListener(onScrollListener);
        }
        getGmrApplication();
    }

    /**
     * The list stays as it was; the retry button calls getFoodMenu() again.
     */
    @Override
    public void onError() {
        llNoConnection.setVisibility(View.VISIBLE);
        progBar.setVisibility(View.GONE);
    }

    /**
     * Undoes the optimistic change that addItemToCart() or onAddItemClicked() made. The item gets
     * back its quantity from before the tap; for example a decrease from 2 to 1 that fails returns
     * it to 2 and keeps it marked as added. Only that row is redrawn, and setCartCount() then
     * recomputes the badge from the application cart.
     */
    @Override
    public void onCartError() {
        cartItems.clear();
        mCartCount = mCartCount - pastCartItems.size();
        mIsCartOperationRun = false;
        progBar.setVisibility(View.GONE);
        mLastItem.setQuatity(mLastQuantity);
        if (mLastItem.getQuatity() != 0) {
            mLastItem.setAddedToCart(true);
            mCartCount++;
        } else {
            mCartCount--;
            mLastItem.setAddedToCart(false);
        }
        if(recyclerViewMenu.getAdapter()!=null){
            recyclerViewMenu.getAdapter().notifyItemChanged(mLastIndex);
        }
        setCartCount();
    }

    /**
     * For each Item row, isItemSavedToCart() copies quantity and options from the first cart line
     * with the same id and a positive quantity, or resets the row to 0 and not added. Items with
     * options then show the sum over all their customized lines. All rows are redrawn at once.
     */
    public void matchWithCart(List<Item> items) {
        RecyclerView recyclerView = getView().findViewById(R.id.rvParentMenu);
        if (recyclerView.getAdapter() != null) {
            FoodMenuRecyclerAdapter adapter = ((FoodMenuRecyclerAdapter) recyclerView.getAdapter());
            for (Object object : adapter.getObjects()) {
                if (object instanceof Item) {
                    Item thisItem = (Item) object;
                    if (thisItem != null) {
                        if (!isItemSavedToCart(items, thisItem)) {
                            thisItem.setAddedToCart(false);
                            thisItem.setQuatity(0);
                        }
                        if (Util.notNullOrEmpty(thisItem.getMenuOptions()) || thisItem.getOptions() != null) {
                            updateQuantityFromCartForCustomMenuItems(items, thisItem);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (items != null) {
            // setCartCount() right after sets mCartCount again from the application cart.
            mCartCount = items.size();
        }
        this.setCartCount();

    }

    /**
     * Returns a new listener; the field stores the one instance that setUI() attaches.
     */
    RecyclerView.OnScrollListener getOnScrollListener(){
       return new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no rows, any pending smooth-scroll flag is dropped.
                if(recyclerView.getAdapter()!=null && recyclerView.getAdapter().getItemCount()<=0) {
                    isSmoothScroll = false;
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This idle state ends a scroll started by
                    // setRecyclerViewOnCategorySelected(), so the flag is consumed and nothing
                    // else runs.
                    if(isSmoothScroll) {
                        isSmoothScroll = false;
                        return;
                    }
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    // Walks back from the last visible row to the nearest header above or at it.
                    int firstVisiblePos = layoutManager.findLastVisibleItemPosition();
                    List<Object> adapterObjects = ((FoodMenuRecyclerAdapter) recyclerViewMenu.getAdapter()).getObjects();
                    for (int i = firstVisiblePos; i >= 0; i--) {
                        if ((adapterObjects.get(i)) instanceof FoodMenuItem) {
                            FoodMenuItem foodMenuItem = ((FoodMenuItem) adapterObjects.get(i));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
            }
        };


    }

    /**
     * Finds the adapter position of the index-th header by counting headers. With [H0, a, b, H1,
     * c] and index 1, H0 moves the counter to 1 and H1 matches at position 3. If there are fewer
     * headers, the position stays 0. A collapsed target header is expanded through the same
     * listener a tap uses.
     */
    private void setRecyclerViewOnCategorySelected(int index){
        FoodMenuRecyclerAdapter adapter = (FoodMenuRecyclerAdapter) recyclerViewMenu.getAdapter();
        if(adapter!=null) {
            List<Object> objects = adapter.getObjects();
            int desiredPosition = 0;
            int temp = 0;
            for(int i = 0; i < objects.size(); i++){
                if(objects.get(i) instanceof FoodMenuItem){
                    if(index == temp){
                        desiredPosition = i;
                        break;
                    }
                    temp++;
                }
            }
            // Set before the scroll starts, so the listener can recognise the idle state this
            // scroll ends in.
            isSmoothScroll = true;
            recyclerViewMenu.smoothScrollToPosition(desiredPosition);
            if(objects.get(desiredPosition) instanceof FoodMenuItem && !((FoodMenuItem) objects.get(desiredPosition)).isExpanded()){
                getAddItemListener().OnExpandClick(((FoodMenuItem) objects.get(desiredPosition)), desiredPosition);
            }
        }
    }

    /**
     * The tapped item must come first: initializeFoodModel() compares application-cart lines with
     * cartItems.get(0) to avoid sending that item twice. The reply comes back in onCartModified()
     * or onCartError().
     */
    void addToCart(Item item) {
        cartItems.add(item);
        cartItems.addAll(pastCartItems);
        foodMenuPresenter.addToCart(initializeFoodModel());
        progBar.setVisibility(View.VISIBLE);
    }

    /**
     * The option builder reads the application cart rather than cartItems, but cartItems is filled
     * the same way and the callbacks clear it.
     */
    void addFoodMenuOptionToCart(Item item, ArrayList<String> optionValueIds) {
        cartItems.add(item);
        cartItems.addAll(pastCartItems);
        foodMenuPresenter.addToCart(initializeFoodModel(optionValueIds, item));
        progBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the full cart for a plain item: every entry of cartItems that the application cart
     * doesn't hold as another store's line, plus every application-cart line whose id differs from
     * the first cartItems entry. Those lines keep their selected option ids. The injected model is reused, so fields set in getFoodMenu() carry over. The on-date is
     * cleared here.
     */
    private FoodRequestModel initializeFoodModel() {
        if (foodRequestModel == null) {
            foodRequestModel = new FoodRequestModel();
        }
        GmrApplication gmrApplication = getGmrApplication();
        foodRequestModel.setAirportId(gmrApplication.getCurrAirportId());
        foodRequestModel.setDeviceId(Util.getDeviceUniqueID(getContext()));

        // The delivery time is the current time in epoch milliseconds, as a string.
        foodRequestModel.setDeliveryTime(String.valueOf(System.currentTimeMillis()));
        if (mRetailerLocation != null) {
            foodRequestModel.setLocationId(String.valueOf(mRetailerLocation.getId()));
        }
        // Unlike getFoodMenu(), the stored profile id is sent without checking the registration
        // flag.
        foodRequestModel.setUserId(sharedPref.getString("profileid", ""));
        foodRequestModel.setStoreId(mRetailerLocation.getRetailerId());
        progBar.setVisibility(View.VISIBLE);
        List<FoodCartOrderPost> foodCartOrderPostArrayList = new ArrayList<>();
        for (Item item : cartItems) {
            // Another store's lines that the application cart holds are sent below, with their
            // option ids.
            if (pastCartItems.contains(item) && getGmrApplication() != null && Util.notNullOrEmpty(getGmrApplication().getCartFoodItems())
                    && getGmrApplication().getCartFoodItems().contains(item))
                continue;
            foodCartOrderPostArrayList.add(new FoodCartOrderPost(item.getId(), new ArrayList<>(), item.getQuatity()));
        }
        if (getGmrApplication() != null && Util.notNullOrEmpty(getGmrApplication().getCartFoodItems())) {
            for (Item item1 : getGmrApplication().getCartFoodItems()) {
                // For example, with cartItems [X qty 3] and an application cart [X qty 2, Y qty 1
                // with options], the request holds X with 3 and Y with 1 and Y's option ids. X's
                // old line is skipped because its id matches the first entry. If cartItems is
                // empty, no application-cart line is added.
                if (Util.notNullOrEmpty(cartItems) && !cartItems.get(0).getId().equals(item1.getId())) {
                    if (Util.notNullOrEmpty(item1.getMenuOptions())) {
                        ArrayList<String> selectedIds = new ArrayList<>();
                        for (MenuOption menuOption : item1.getMenuOptions()) {
                            if (Util.notNullOrEmpty(menuOption.getOptions())) {
                                for (SelectedMenuOption options : menuOption.getOptions()) {
                                    selectedIds.add(String.valueOf(options.id));
                                }
                            } else {
                                selectedIds.add(menuOption.getId());
                            }
                        }
                        foodCartOrderPostArrayList.add(new FoodCartOrderPost(item1.getId(), selectedIds, item1.getQuatity()));
                    } else {
                        foodCartOrderPostArrayList.add(new FoodCartOrderPost(item1.getId(), new ArrayList<>(), item1.getQuatity()));
                    }
                }
            }
        }
        foodRequestModel.setOnDate("");
        foodRequestModel.setCartItems(foodCartOrderPostArrayList);
        return foodRequestModel;
    }

    /**
     * Builds the cart for an item with options. Every other line is copied as it is; a line for
     * the same item with a different option set is kept. A line whose sorted ids equal
     * optionValueIds, or a plain line without menu options when no ids are given, is replaced by
     * the final entry. Example: cart X[5,2] qty 2 and a tap on X[2,5] with mAddOrDelete 1 gives
     * X[2,5] qty 3. A new option set is sent with quantity 1.
     */
    private FoodRequestModel initializeFoodModel(ArrayList<String> optionValueIds, Item item) {
        if (foodRequestModel == null) {
            foodRequestModel = new FoodRequestModel();
        }
        GmrApplication gmrApplication = getGmrApplication();
        foodRequestModel.setDeliveryTime(String.valueOf(System.currentTimeMillis()));
        foodRequestModel.setUserId(sharedPref.getString("profileid", ""));
        foodRequestModel.setAirportId(gmrApplication.getCurrAirportId());
        foodRequestModel.setDeviceId(Util.getDeviceUniqueID(getContext()));
        if (mRetailerLocation != null) {
            foodRequestModel.setLocationId(String.valueOf(mRetailerLocation.getId()));
        }
        foodRequestModel.setStoreId(mRetailerLocation.getRetailerId());

        progBar.setVisibility(View.VISIBLE);
        List<FoodCartOrderPost> foodCartOrderPostArrayList = new ArrayList<>();
        foodRequestModel.setOnDate("");

        int i = 0;
        if (getGmrApplication() != null && Util.notNullOrEmpty(getGmrApplication().getCartFoodItems())) {
            for (Item item1 : getGmrApplication().getCartFoodItems()) {
                if (!item1.getId().equals(item.getId())) {
                    if (Util.notNullOrEmpty(item1.getMenuOptions())) {
                        ArrayList<String> selectedIds = new ArrayList<>();
                        for (MenuOption menuOption : item1.getMenuOptions()) {
                            if (Util.notNullOrEmpty(menuOption.getOptions())) {
                                for (SelectedMenuOption options : menuOption.getOptions()) {
                                    selectedIds.add(String.valueOf(options.id));
                                }
                            } else {
                                selectedIds.add(menuOption.getId());
                            }
                        }
                        foodCartOrderPostArrayList.add(new FoodCartOrderPost(item1.getId(), selectedIds, item1.getQuatity()));
                    } else {
                        foodCartOrderPostArrayList.add(new FoodCartOrderPost(item1.getId(), new ArrayList<>(), item1.getQuatity()));
                    }
                } else if (item1.getId().equals(item.getId())) {
                    if (Util.notNullOrEmpty(item1.getMenuOptions())) {
                        ArrayList<String> selectedIds = new ArrayList<>();
                        for (MenuOption menuOption : item1.getMenuOptions()) {
                            if (Util.notNullOrEmpty(menuOption.getOptions())) {
                                for (SelectedMenuOption options : menuOption.getOptions()) {
                                    selectedIds.add(String.valueOf(options.id));
                                }
                            } else {
                                selectedIds.add(menuOption.getId());
                            }
                        }
                        Collections.sort(selectedIds);
                        // Sorting changes the caller's list in place, so later comparisons and the
                        // request itself carry the ids in sorted order.
                        Collections.sort(optionValueIds);
                        if (!selectedIds.equals(optionValueIds)) {
                            foodCartOrderPostArrayList.add(new FoodCartOrderPost(item1.getId(), selectedIds, item1.getQuatity()));
                        } else {
                            i = 1;
                        }
                    } else if (item1.getMenuOptions() == null && optionValueIds.isEmpty()) {
                        i = 1;
                    }
                }
            }
        }
        // i is 1 only when a matching line was found above; otherwise this is a new line.
        if (i == 1) {
            foodCartOrderPostArrayList.add(new FoodCartOrderPost(item.getId(), optionValueIds, getCurrentQuantity(item, optionValueIds) + mAddOrDelete));
        } else {
            foodCartOrderPostArrayList.add(new FoodCartOrderPost(item.getId(), optionValueIds, 1));
        }
        foodRequestModel.setCartItems(foodCartOrderPostArrayList);
        return foodRequestModel;
    }

    /**
     * Reads the last successful reply, not the application cart. Returns the quantity of the last
     * line with the same id (ignoring case) whose option ids, after sorting, equal optionValueIds.
     * A line without menu options matches only an empty id list. Returns 0 when nothing matches or
     * no cart change has succeeded yet.
     */
    private int getCurrentQuantity(Item item, ArrayList<String> optionValueIds) {
        int quantity = 0;
        if (mCartResult != null && Util.notNullOrEmpty(mCartResult.cartDetails)) {
            for (Item item1 : mCartResult.cartDetails) {
                if (item1.getId().equalsIgnoreCase(item.getId())) {
                    ArrayList<String> optionsIds = new ArrayList<>();
                    if (Util.notNullOrEmpty(item1.getMenuOptions())) {
                        for (MenuOption menuOption : item1.getMenuOptions()) {
                            if (Util.notNullOrEmpty(menuOption.getOptions())) {
                                for (SelectedMenuOption options : menuOption.getOptions()) {
                                    optionsIds.add(String.valueOf(options.id));
                                }
                            } else {
                                optionsIds.add(menuOption.getId());
                            }
                        }
                        Collections.sort(optionValueIds);
                        Collections.sort(optionsIds);
                    }
                    if (optionsIds.equals(optionValueIds)) {
                        quantity = item1.getQuatity();
                    }
                }
            }
        }

        return quantity;
    }

    /**
     * Clears the busy flag and both pending lists, then stores the reply and the application cart.
     * mLastItem's quantity becomes the sum over every line with its id; for example X[2] qty 1
     * plus X[4] qty 2 gives 3. It takes the menu options of the last such line. If no line
     * matches, it is reset to 0 and not added. Finally the badge uses the number of lines in the
     * reply.
     */
    @Override
    public void onCartModified(CartResult cartResult) {
        mIsCartOperationRun = false;
        cartItems.clear();
        pastCartItems.clear();
        progBar.setVisibility(View.GONE);
        mCartResult = cartResult;
        getGmrApplication().setCartFoodItems(cartResult.cartDetails);

        int quantity = 0;
        boolean isLastItem = false;
        for (Item item : cartResult.cartDetails) {
            if (item != null) {
                ArrayList<String> optionsIds = new ArrayList<>();
                if (mLastItem != null && item.getId().equals(mLastItem.getId())) {
                    quantity = quantity + item.getQuatity();
                    mLastItem.setMenuOptions(item.getMenuOptions());
                    isLastItem = true;
                }
                if (Util.notNullOrEmpty(item.getMenuOptions())) {
                    for (MenuOption menuOption : item.getMenuOptions()) {
                        if (Util.notNullOrEmpty(menuOption.getOptions())) {
                            for (SelectedMenuOption options : menuOption.getOptions()) {
                                optionsIds.add(String.valueOf(options.id));
                            }
                        }
                    }
                    Collections.sort(optionsIds);
                    // Only ids of sub-options go into the key; a MenuOption without sub-options
                    // adds nothing to it.
                    mItemsAddedMap.put(optionsIds.toString(), item.getQuatity());
                }
                // Lines from other stores are kept so that the next request sends them back with
                // the tapped item.
                if (!item.getStoreId().endsWith(mRetailerLocation.getRetailerId())) {
                    pastCartItems.add(item);
                }
            }
        }
        if (mLastItem != null) {
            mLastItem.setQuatity(quantity);
            if (!isLastItem) {
                mLastItem.setQuatity(0);
                mLastItem.setAddedToCart(false);
                mCartCount--;
            }
            if (mLastItem.getQuatity() != 0) {
                mLastItem.setAddedToCart(true);
                mCartCount++;
            } else {
                mLastItem.setAddedToCart(false);
                mCartCount--;
            }
        }
        if (recyclerViewMenu.getAdapter() != null) {
            recyclerViewMenu.getAdapter().notifyItemChanged(mLastIndex);
        }
        if (cartResult.cartDetails != null) {
            // This overwrites the increments and decrements made just above.
            mCartCount = cartResult.cartDetails.size();
        }
        setCartCount();
    }


    /**
     * Must give the same rows that the collapse removes, so it applies the veg switch exactly as
     * the filter does: all items when the switch is missing or off, and only type "Veg" when it is
     * on.
     */
    private List<Item> getShownItems(FoodMenuItem foodMenuItem) {
        List<Item> shownItems = new ArrayList<>();
        for (Item item : foodMenuItem.getItems()) {
            if (mShowOnlyVegSwitch == null || !mShowOnlyVegSwitch.isChecked() || item.getType().equalsIgnoreCase("Veg")) {
                shownItems.add(item);
            }
        }
        return shownItems;
    }

    /**
     * A new listener on each call; it keeps no state of its own and works only through this
     * fragment's fields.
     */
    FoodMenuRecyclerAdapter.FoodMenuParentListener getAddItemListener() {
        FoodMenuRecyclerAdapter.FoodMenuParentListener foodAddChildListener = new FoodMenuRecyclerAdapter.FoodMenuParentListener() {

            @Override
            public void OnVegOnlyClicked() {
            }


            // Header positions assume a category's items sit right after it, at pos + 1.
            // Collapsing removes the rows shown for it, veg only when the switch is on, from there.
            @Override
            public void OnExpandClick(FoodMenuItem foodMenuItem, int pos) {
                if (recyclerViewMenu != null && recyclerViewMenu.getAdapter() != null) {
                    // Clearing the recycled view pool stops cached row views from being reused
                    // across the insert or remove.
                    recyclerViewMenu.getRecycledViewPool().clear();
                    FoodMenuRecyclerAdapter adapter = ((FoodMenuRecyclerAdapter) recyclerViewMenu.getAdapter());
                    foodMenuItem.setExpanded(!foodMenuItem.isExpanded());
                    List<Item> shownItems = getShownItems(foodMenuItem);
                    if (foodMenuItem.isExpanded()) {
                        adapter.addAll(pos + 1, shownItems);
                        adapter.notifyItemRangeInserted(pos + 1, shownItems.size());
                    } else {
                        adapter.removeAll(shownItems);
                        adapter.notifyItemRangeRemoved(pos + 1, shownItems.size());
                    }
                }
            }

            // Unregistered users get the login sheet. For an item without options, the item is
            // added with quantity 1 straight away when the cart is empty, when it is from the same
            // store, or when other-store lines are already queued; otherwise a dialog asks first.
            // Items with the option flag 1 open the multi-level sheet if getOptions() is set, else
            // the single-level sheet if getOptionsList() is set.
            @Override
            public void onAddClicked(Item item, int pos) {
                if (sharedPref.getBoolean("isRegisteredOtp", false)) {
                    if (item != null) {
                        if (item.getIsOptionAvailable() == 0) {
                            if (getGmrApplication() != null && Util.notNullOrEmpty(getGmrApplication().getCartFoodItems()) && (getGmrApplication().getCartFoodItems().get(0) != null)) {
                                if (getGmrApplication().getCartFoodItems().get(0).getStoreId().equals(item.getStoreId())) {
                                    addItemToCart(item, pos, 1);
                                } else {
                                    if (pastCartItems.size() > 0) {
                                        addItemToCart(item, pos, 1);
                                    } else {
                                        if (getContext() != null) {
                                            // Cart holds items from another restaurant; ask before replacing them
                                            AlertDialog d = new AlertDialog.Builder(getContext())
                                                    .create();
                                            d.setTitle(getResources().getString(R.string.item_already_in_cart));
                                            d.setMessage(getResources().getString(R.string.diff_res_msg));

                                            d.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Each old line is set to quantity 0 and queued in
                                                            // pastCartItems. initializeFoodModel() then sends
                                                            // those application-cart lines with quantity 0
                                                            // alongside the new item.
                                                            for (Item item1 : getGmrApplication().getCartFoodItems()) {
                                                                item1.setQuatity(0);
                                                            }
                                                            pastCartItems.addAll(getGmrApplication().getCartFoodItems());
                                                            mCartCount = mCartCount - pastCartItems.size();
                                                            setCartCount();
                                                            addItemToCart(item, pos, 1);
                                                        }
                                                    });

                                            d.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });

                                            d.show();
                                        }
                                    }
                                }
                            } else {
                                addItemToCart(item, pos, 1);
                            }

                        } else if (item.getIsOptionAvailable() == 1 && item.getOptions() != null) {
                            mFoodMenuCustomizationPos = pos;
                            openFoodMenuCustomizationFragment(item);
                        } else if (item.getIsOptionAvailable() == 1 && item.getOptionsList() != null) {
                            mFoodMenuCustomizationPos = pos;
                            openFoodMenuSingleLevelCustomizationFragment(item);
                        }
                    }
                } else {
                    openProdToLoginFragment();
                }
            }

            // Plain items go up by one directly. Items with chosen menu options, or with options
            // available, open the repeat-or-choose sheet, and its callbacks use the position
            // stored here.
            @Override
            public void increaseItemCount(Item item, int pos) {
                if (!Util.notNullOrEmpty(item.getMenuOptions()) && !(item.getIsOptionAvailable() == 1 && (item.getOptions() != null))) {
                    addItemToCart(item, pos, item.getQuatity() + 1);
                } else {
                    openRepeatOrChooseFragment(item);
                    mSelectedPos = pos;
                    mFoodMenuCustomizationPos = pos;
                }
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source", this.getClass().getSimpleName());
                    bundle.putString("store_id", item.getStoreId());
                    bundle.putDouble("price", item.getPrice());
                    bundle.putString("id", item.getId());
                    bundle.putString("title", item.getTitle());
                    bundle.putInt("qty", item.getQuatity());
                    AnalyticsHelper.raiseEvent("qty_increase", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // mAddOrDelete is set first so the option builder subtracts one from the matching
            // line. At quantity 0 the request asks for -1, which addItemToCart() rejects, so
            // nothing is sent.
            @Override
            public void decreaseItemCount(Item item, int pos) {
                mAddOrDelete = -1;
                addItemToCart(item, pos, item.getQuatity() - 1);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source", this.getClass().getSimpleName());
                    bundle.putString("store_id", item.getStoreId());
                    bundle.putDouble("price", item.getPrice());
                    bundle.putString("id", item.getId());
                    bundle.putString("title", item.getTitle());
                    bundle.putInt("qty", item.getQuatity());
                    AnalyticsHelper.raiseEvent("qty_decrease", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return foodAddChildListener;
    }

    /**
     * The sheet is shown on the child fragment manager; its login callback arrives in
     * onLoginClick().
     */
    private void openProdToLoginFragment() {
        RedirectToLoginBottomFragment loginRedirectBottomFragment = RedirectToLoginBottomFragment.newInstance("action_type_order");
        if (getFragmentManager() != null) {
            loginRedirectBottomFragment.show(getChildFragmentManager(), "NoFlightsBottomFragment");
        }
    }

    /**
     * Selections are cleared on the item itself before the sheet opens; the sheet reports back
     * through onAddItemClicked().
     */
    private void openFoodMenuCustomizationFragment(Item item) {
        if (getActivity() != null) {
            stepsCount++;
            FoodMenuCustomizedFragment itemOptionFragment = FoodMenuCustomizedFragment.newInstance(clearAllSelections(item));
            itemOptionFragment.show(getChildFragmentManager(), "FoodMenuCustomizedFragment");
        }
    }

    private void openFoodMenuSingleLevelCustomizationFragment(Item item) {
        if (getActivity() != null) {
            stepsCount++;
            FoodMenuCustSingleLevelFragment itemOptionFragment = FoodMenuCustSingleLevelFragment.newInstance(clearAllSingleLevelSelections(item));
            itemOptionFragment.show(getChildFragmentManager(), "FoodMenuCustSingleLevelFragment");
        }
    }

    /**
     * Changes the given item in place and returns the same object. Only values below a selected
     * top-level value are reset; the top-level flag itself stays.
     */
    private Item clearAllSelections(Item item) {
        if (item != null && item.getOptions() != null && Util.notNullOrEmpty(item.getOptions().getValues())) {
            List<Values> valueList = item.getOptions().getValues();
            for (Values values : valueList) {
                if (values.isSelected) {
                    clearAllSelectedValues(values);
                }
            }
        }
        return item;
    }

    /**
     * Resets every selected value in each option group, and everything below it, on the item
     * itself.
     */
    private Item clearAllSingleLevelSelections(Item item) {
        if (item != null && Util.notNullOrEmpty(item.getOptionsList())) {
            List<Options> optionsList = item.getOptionsList();
            for (Options options : optionsList) {
                if (Util.notNullOrEmpty(options.getValues())) {
                    for(Values values: options.getValues()){
                        if (values.isSelected) {
                            values.isSelected = false;
                            clearAllSelectedValues(values);
                        }
                    }
                }
            }
        }
        return item;
    }

    /**
     * Clears every selected value at each level and descends into each one cleared.
     */
    private void clearAllSelectedValues(Values values) {
        if (values.options != null && Util.notNullOrEmpty(values.options.getValues())) {
            for (Values tempValues : values.options.getValues()) {
                if (tempValues.isSelected) {
                    tempValues.isSelected = false;
                    clearAllSelectedValues(tempValues);
                }
            }
        }
    }

    /**
     * Ignored while a request is pending or when quantity is below 0. An add_to_cart analytics
     * event is raised, and its failures are only printed. The row is updated before the request:
     * it is marked added and set to the new quantity, while the old item, position and quantity
     * are kept for the callbacks.
     */
    public void addItemToCart(Item item, int pos, int quantity) {
        if (!mIsCartOperationRun && quantity >= 0) {
            Bundle bundle = getAnalyticsBundle();
            try {
                bundle.putString("product_id", item.getId());
                bundle.putString("location_id", String.valueOf(mRetailerLocation.getId()));
                bundle.putString("user_type", "logged in");
                bundle.putString("type", "food");
                AnalyticsHelper.raiseEvent("add_to_cart", bundle, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.setAddedToCart(true);
            mIsCartOperationRun = true;
            mLastItem = item;
            mLastIndex = pos;
            mLastQuantity = item.getQuatity();
            item.setQuatity(quantity);
            // Plain items go through addToCart(). Anything with menu options, or with the option
            // flag set to 1, sends its current option ids. A MenuOption without sub-options
            // sends its own id.
            if (!Util.notNullOrEmpty(item.getMenuOptions()) && !(item.getIsOptionAvailable() == 1)) {
                addToCart(item);
            } else {
                ArrayList<String> optionsIds = new ArrayList<>();
                if (Util.notNullOrEmpty(item.getMenuOptions())) {
                    for (MenuOption menuOption : item.getMenuOptions()) {
                        if (Util.notNullOrEmpty(menuOption.getOptions())) {
                            for (SelectedMenuOption options : menuOption.getOptions()) {
                                optionsIds.add(String.valueOf(options.id));
                            }
                        } else {
                            optionsIds.add(menuOption.getId());
                        }
                    }
                }
                addFoodMenuOptionToCart(item, optionsIds);
            }
            if (recyclerViewMenu.getAdapter() != null) {
                // Redraws only the tapped row so it shows the new quantity at once.
                recyclerViewMenu.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps the menu for setCartCount(). When this fragment is the one in main_content and the
     * application flags the cart as changed, the flag is cleared, the veg switch and its view are
     * reset, and the menu is reloaded. Unchecking the switch fires its listener, which rebuilds
     * the adapter before the reload.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        menu.findItem(R.id.action_cart).setVisible(true);
        setCartCount();
        if (((BaseFragment) getFragmentManager().findFragmentById(R.id.main_content)) instanceof FoodMenuFragment) {
            if (getGmrApplication().isFoodCartChanged()) {
                getGmrApplication().setFoodCartChanged(false);
                if(getView() != null && mShowVegView != null && getContext() != null) {
                    mShowVegView.setVisibility(View.GONE);
                }
                if(mShowOnlyVegSwitch != null) {
                    mShowOnlyVegSwitch.setChecked(false);
                }
                getFoodMenu();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_cart:
                if (mCartCount > 0) {
                    try {
                        // The cart screen gets a clone of the request model rather than the
                        // injected instance. It is added over this fragment, and back returns
                        // here.
                        FoodCartFragment itemOptionFragment = FoodCartFragment.newInstance(mRetailerLocation, (FoodRequestModel) foodRequestModel.clone());
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .add(R.id.main_content, itemOptionFragment, "test")
                                .addToBackStack("CART_ORDER_BACK_STACK")
                                .commit();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                } else {
                    // With no lines in the cart, only a toast is shown.
                    Toast.makeText(getContext(), getResources().getString(R.string.empty_cart_text), Toast.LENGTH_LONG).show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sums the positive quantities of cart lines with the same id (ignoring case) that carry menu
     * options; for example X[a] qty 1 and X[b] qty 2 give 3. The item keeps its quantity when the
     * sum is 0.
     */
    private void updateQuantityFromCartForCustomMenuItems(List<Item> items, Item baseItem) {
        int totalQuantity = 0;
        for (Item thisItem : items) {
            if (thisItem != null && thisItem.getId().equalsIgnoreCase(baseItem.getId()) && (thisItem.getQuatity() > 0)) {
                if(Util.notNullOrEmpty(thisItem.getMenuOptions())) {
                    totalQuantity += thisItem.getQuatity();
                }
            }
        }
        if(totalQuantity > 0) {
            baseItem.setQuatity(totalQuantity);
        }
    }

    /**
     * The first line with the same id and a positive quantity wins: its quantity and any menu
     * options are copied onto the menu item, and mCartCount goes up by one. Returns false when
     * there is no such line.
     */
    boolean isItemSavedToCart(List<Item> items, Item item) {
        for (int i = 0; i < items.size(); i++) {
            Item thisItem = items.get(i);
            if (thisItem != null && thisItem.getId().equalsIgnoreCase(item.getId()) && (thisItem.getQuatity() > 0)) {
                item.setQuatity(thisItem.getQuatity());
                mCartCount++;
                item.setQuatity(thisItem.getQuatity());
                if(Util.notNullOrEmpty(thisItem.getMenuOptions())) {
                    item.setMenuOptions(thisItem.getMenuOptions());
                }
                item.setAddedToCart(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing until onCreateOptionsMenu() has stored the menu. The count view is looked up
     * once and cached.
     */
    public void setCartCount() {
        if(menu==null)
            return;

        View actionView = menu.findItem(R.id.action_cart).getActionView();
        if (txtViewCount == null) {
            txtViewCount = actionView.findViewById(R.id.txtCount);
        }
        if (getGmrApplication() != null && Util.notNullOrEmpty(getGmrApplication().getCartFoodItems()))
            mCartCount = getGmrApplication().getCartFoodItems().size();
        else
            mCartCount = 0;

        // For a user who is not registered, the application cart is emptied and the badge shows 0.
        if (!sharedPref.getBoolean("isRegisteredOtp", false)) {
            if (getGmrApplication() != null && Util.notNullOrEmpty(getGmrApplication().getCartFoodItems()))
                getGmrApplication().getCartFoodItems().clear();
            mCartCount = 0;
        }

        getActivity().runOnUiThread(() -> txtViewCount.setText(String.valueOf(mCartCount)));

        // A custom action view takes the click itself, so the click is forwarded to the cart case
        // of onOptionsItemSelected().
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menu.findItem(R.id.action_cart));
            }
        });
    }

    @Override
    public void onFlightSelected(TrackedFlight trackedFlight) {
        // The selection is kept on the application, and getFoodMenu() copies its flight id and
        // date into the request.
        getGmrApplication().setSelectedFlightItem(new SelectedFlightItem(trackedFlight.flightNo, trackedFlight.trackDate));
        getFoodMenu();
    }

    @Override
    public void onTrackNewFlightClick() {
        openSearchFlightScreen();
    }

    /**
     * The search screen is added and this fragment hidden in one transaction, so back shows this
     * fragment again.
     */
    private void openSearchFlightScreen() {
        TrackFlightHomeFragment searchFlightFrag = TrackFlightHomeFragment.newInstance();
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, searchFlightFrag, "TrackFlightHomeFragment")
                .addToBackStack("HomeFragmentBackState")
                .hide(this)
                .commit();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped and loses its view reference before the view goes away, so
        // later replies don't reach this fragment.
        foodMenuPresenter.onStop();
        foodMenuPresenter.setFoodMenuView(null);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
        super.onDestroyView();

    }

    private void openNoFlightsFragment() {
        NoFlightsBottomFragment noFlightsFragment = NoFlightsBottomFragment.newInstance("", "");
        noFlightsFragment.show(getChildFragmentManager(), "NoFlightsBottomFragment");
    }

    @Override
    public void onAddFlightClick() {
        openSearchFlightScreen();
    }

    @Override
    public void onCategoryItemClicked(int index) {
        // Remembered so the veg switch can return to this category after it rebuilds the list.
        mCurrentIndex = index;
        setRecyclerViewOnCategorySelected(index);
    }

    /**
     * Called by both customization sheets. It uses the same guard as addItemToCart(), but there is
     * no quantity check. The row shows one more than before, and mAddOrDelete 1 makes the builder
     * add one to a line with the same option set, or send a new line with quantity 1.
     */
    @Override
    public void onAddItemClicked(ArrayList<String> optionValueIds, Item item1) {
        if (!mIsCartOperationRun) {
            item1.setAddedToCart(true);
            mIsCartOperationRun = true;
            mLastItem = item1;
            mLastIndex = mFoodMenuCustomizationPos;
            mLastQuantity = item1.getQuatity();
            int quantity = mLastQuantity;
            mAddOrDelete = 1;
            item1.setQuatity(quantity + 1);
            addFoodMenuOptionToCart(item1, optionValueIds);
        }
    }

    @Override
    public void onFoodOptionsSuccess(List<FoodMenuOption> optionList) {
    }

    private void openRepeatOrChooseFragment(Item item) {
        if (getFragmentManager() != null) {
            RepeatFoodMenuOptionFragment repeatFoodMenuOptionFragment = RepeatFoodMenuOptionFragment.newInstance(item);
            repeatFoodMenuOptionFragment.show(getChildFragmentManager(), "RepeatFoodMenuOptionFragment");
        }
    }

    /**
     * The quantity is passed unchanged; the increase comes from mAddOrDelete. The item's current
     * menu options are sent, and the builder adds one to the matching line; for example X[2,5] qty
     * 2 becomes 3.
     */
    @Override
    public void onRepeatClick(Item item) {
        mAddOrDelete = 1;
        addItemToCart(item, mSelectedPos, item.getQuatity());
    }

    @Override
    public void onChooseClick(Item item) {
        // When an item has both kinds of option data, the multi-level sheet is used.
        if (item.getOptions() != null) {
            openFoodMenuCustomizationFragment(item);
        } else if (item.getOptionsList() != null) {
            openFoodMenuSingleLevelCustomizationFragment(item);
        }
    }

    @Override
    public void onLoginClick(String type) {
        // An analytics failure is only printed, so the login screen still opens.
        try {
            Bundle bundle = getAnalyticsBundle();
            bundle.putString("type", type);
            AnalyticsHelper.raiseEvent("login_screen", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        openLoginFragment();
    }

    private void openLoginFragment() {
        if (getActivity() != null) {
            // The login screen is added over this fragment with its own back-stack entry.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, MobileNumberFragment.newInstance(), "MobileNumberFragment")
                    .addToBackStack("LOGIN_BACK_STACK")
                    .commit();
        }
    }

    /**
     * The flights tracked from this airport to pick from, or the offer to track one when there are
     * none.
     */
    private void openFlightsTrackedFragment() {
        // foodResult holds the last menu reply once setUI() has run; before that it is the
        // injected instance.
        if (foodResult != null && Util.notNullOrEmpty(foodResult.getTrackedFlights())) {
            FlightBottomSheetFragment.newInstance(foodResult.getTrackedFlights()).show(getChildFragmentManager(), FlightBottomSheetFragment.TAG);
        } else {
            openNoFlightsFragment();
        }
    }
}
