/*
 * Shows the bottom bar menu. onViewCreated injects a cashback presenter through Dagger, finds the
 * views, builds the entries with showUser and registers a receiver for the login-complete
 * broadcast. onDestroyView undoes both the receiver and the presenter link. showUser reads the
 * logged-in flag from preferences on every call and, for a logged-in user, asks the presenter for
 * a cashback summary, which returns through onAssistantResponse or onError. Menu taps open screens
 * over main_content, show bottom sheets, open links or log out, and the currency and language
 * picks are stored on the application.
 */
package com.ralbelor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.MenuRecyclerAdapter;
import com.ralbelor.android.cartandstatuspage.MyOrdersFragment;
import com.ralbelor.android.cashback.CashBackPresenterImpl;
import com.ralbelor.android.cashback.CashBackView;
import com.ralbelor.android.cashback.CashBackViewModule;
import com.ralbelor.android.cashback.DaggerCashBackViewComponent;
import com.ralbelor.android.cashback.MyCashBackFragment;
import com.ralbelor.android.coupon.MyCouponStoreFragment;
import com.ralbelor.android.entities.BottomBarMenuItem;
import com.ralbelor.android.entities.CurrencyItem;
import com.ralbelor.android.friends.FriendsFragment;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.loginandsignup.ProfileFragment;
import com.ralbelor.android.pojoentities.CashBackCurrencyObject;
import com.ralbelor.android.pojoentities.CashBackPostRequest;
import com.ralbelor.android.pojoentities.CashBackResult;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.wishlist.WishListFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar's menu: the signed-in user's cashback summary above the menu entries. Currency
 * and language are picked in bottom sheets shown as children of this fragment.
 */
public class BottomBarMenuFragment extends BaseFragment implements MenuRecyclerAdapter.BottomBarMenuItemClickListener,
        CashBackView, LanguageListFragment.LanguageSelectorListener, CurrencyListFragment.CurrencySelectorListener {

    /**
     * Set by the Dagger inject call in onViewCreated and null before it. It is package-private
     * because Dagger cannot inject private fields.
     */
    CashBackPresenterImpl cashBackPresenter;
    private RecyclerView mMenuRecyclerView;
    private TextView mCashBackTextView;
    private TextView mProfileTextView;

    /**
     * Rebuilds the menu and user row when the login-complete broadcast arrives. It exists only
     * between registration in onViewCreated and unregistration in onDestroyView.
     */
    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUser();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_bar_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inject call must come before setView, which uses the injected field. A new component
        // is built each time the view is created.
        DaggerCashBackViewComponent.builder().netComponent(getGmrApplication().getNetComponent())
                .cashBackViewModule(new CashBackViewModule(getContext(), new ArrayList<>(), new CashBackCurrencyObject(""), null))
                .build().inject(this);
        // Makes this fragment the target of the presenter's CashBackView callbacks.
        cashBackPresenter.setView(this);
        mCashBackTextView = view.findViewById(R.id.tvCashBack);
        mCashBackTextView.setOnClickListener(v -> showScreen(MyCashBackFragment.newInstance()));
        mMenuRecyclerView = view.findViewById(R.id.rvMenu);
        mMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mProfileTextView = view.findViewById(R.id.tvProfile);
        // The profile opens with the stored "user_info" string, or an empty string when none is
        // stored. Its back-stack name is the fixed "LOGIN_BACK_STACK", not the class-name tag that
        // showScreen uses.
        mProfileTextView.setOnClickListener(v -> getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, ProfileFragment.newInstance(PreferenceManager.getDefaultSharedPreferences(getContext())
                        .getString("user_info", ""), true), "ProfileFragment")
                .addToBackStack("LOGIN_BACK_STACK")
                .commit());
        // This must follow the findViewById calls, because showUser writes to the profile view and
        // the menu list.
        showUser();
        // RECEIVER_NOT_EXPORTED keeps other apps from reaching this receiver.
        // BaseFragment.onuserLoggedIn sends this action through the application.
        ContextCompat.registerReceiver(getContext(), mLoginReceiver, new IntentFilter(Constants.POST_ON_LOGIN_COMPLETE),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The entries, and for a logged-in user the name that opens the profile and the cashback summary.
     */
    private void showUser() {
        // The entries are rebuilt on each call, so the last entry switches between login and
        // logout with the stored flag.
        showMenu();
        mProfileTextView.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        // The text is set even while the view is hidden, and it is empty when no username is
        // stored.
        mProfileTextView.setText(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("username", ""));
        if (isLoggedIn()) {
            // The summary arrives later through onAssistantResponse or onError. When logged out,
            // nothing here hides an older summary.
            cashBackPresenter.getCashBackResult(new CashBackPostRequest(), "home", 1, 30);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated. Without it, a later broadcast would
        // run showUser against the views of a destroyed layout.
        getContext().unregisterReceiver(mLoginReceiver);
        // This pairs with setView in onViewCreated, as the views that the callbacks update are
        // going away.
        cashBackPresenter.onStop();
    }

    /**
     * The login state is the IS_OTP_REGISTERED flag in the default preferences, and it is false
     * when the flag is absent.
     */
    private boolean isLoggedIn() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(Constants.IS_OTP_REGISTERED, false);
    }

    /**
     * Fifteen entries in a fixed order. Only the last depends on the login state, and it keeps the
     * same icon either way.
     */
    private void showMenu() {
        List<BottomBarMenuItem> items = new ArrayList<>();
        items.add(item(R.drawable.ic_menu_flights, BottomBarMenuItem.MENU_MY_FLIGHTS));
        items.add(item(R.drawable.ic_menu_orders, BottomBarMenuItem.MENU_MY_ORDERS));
        items.add(item(R.drawable.ic_menu_food, BottomBarMenuItem.MENU_FOOD_ORDER));
        items.add(item(R.drawable.ic_menu_cart, BottomBarMenuItem.MENU_MY_CART));
        items.add(item(R.drawable.ic_menu_wishlist, BottomBarMenuItem.MENU_WISHLIST));
        items.add(item(R.drawable.ic_menu_friends, BottomBarMenuItem.MENU_FRIENDS));
        items.add(item(R.drawable.ic_menu_coupons, BottomBarMenuItem.MENU_MY_COUPONS));
        items.add(item(R.drawable.ic_menu_currency, BottomBarMenuItem.MENU_CURRENCY));
        items.add(item(R.drawable.ic_menu_language, BottomBarMenuItem.MENU_LANGUAGE));
        items.add(item(R.drawable.ic_menu_faq, BottomBarMenuItem.MENU_FAQS));
        items.add(item(R.drawable.ic_menu_terms, BottomBarMenuItem.MENU_TNC));
        items.add(item(R.drawable.ic_menu_about, BottomBarMenuItem.MENU_ABOUT_US));
        items.add(item(R.drawable.ic_menu_rate, BottomBarMenuItem.MENU_REATE_US));
        items.add(item(R.drawable.ic_shape_share, BottomBarMenuItem.MENU_SHARE_APP_));
        items.add(item(R.drawable.ic_menu_login, isLoggedIn() ? BottomBarMenuItem.MENU_LOGOUT : BottomBarMenuItem.MENU_LOGIN));
        mMenuRecyclerView.setAdapter(new MenuRecyclerAdapter(items, this));
    }

    private static BottomBarMenuItem item(int drawable, String type) {
        // The type string also serves as the title, which the share entry uses as the chooser
        // title.
        return new BottomBarMenuItem(drawable, type, type);
    }

    @Override
    public void itemClicked(BottomBarMenuItem bottomBarMenuItem) {
        // Formatted with this app's package name. Only the rate and share entries use it.
        String playStoreUrl = getString(R.string.url_play_store, getContext().getPackageName());
        // A type that matches no case does nothing.
        switch (bottomBarMenuItem.type) {
            case BottomBarMenuItem.MENU_MY_FLIGHTS:
                // Uses BaseFragment's named back-stack entry and hides this fragment, unlike
                // showScreen.
                openTrackFlightHome();
                break;
            case BottomBarMenuItem.MENU_MY_ORDERS:
                showScreen(MyOrdersFragment.newInstance(0));
                break;
            case BottomBarMenuItem.MENU_FOOD_ORDER:
                // Opens the listing page with page id "food" for the current airport.
                openAppPage(new HomePageRequestParam().setPageId("food"));
                break;
            case BottomBarMenuItem.MENU_MY_CART:
                showScreen(CartFragment.newInstance());
                break;
            case BottomBarMenuItem.MENU_WISHLIST:
                showScreen(WishListFragment.newInstance(0));
                break;
            case BottomBarMenuItem.MENU_FRIENDS:
                showScreen(FriendsFragment.newInstance(0));
                break;
            case BottomBarMenuItem.MENU_MY_COUPONS:
                showScreen(MyCouponStoreFragment.newInstance(0));
                break;
            case BottomBarMenuItem.MENU_CURRENCY:
                // The currency list is parsed from resources each time the sheet opens.
                CurrencyListFragment.newInstance(getCurrencies()).show(getChildFragmentManager(), CurrencyListFragment.TAG);
                break;
            case BottomBarMenuItem.MENU_LANGUAGE:
                LanguageListFragment.newInstance(getGmrApplication().getLanguageSupported())
                        .show(getChildFragmentManager(), LanguageListFragment.TAG);
                break;
            case BottomBarMenuItem.MENU_FAQS:
                // These three open inside the app through WebActivity, while the rate entry tries
                // a Custom Tab first.
                launchURL(getString(R.string.url_faq));
                break;
            case BottomBarMenuItem.MENU_TNC:
                launchURL(getString(R.string.url_terms));
                break;
            case BottomBarMenuItem.MENU_ABOUT_US:
                launchURL(getString(R.string.url_about));
                break;
            case BottomBarMenuItem.MENU_REATE_US:
                launchUrlWithCustomTabs(playStoreUrl);
                break;
            case BottomBarMenuItem.MENU_SHARE_APP_:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, playStoreUrl));
                startActivity(Intent.createChooser(share, bottomBarMenuItem.title));
                break;
            case BottomBarMenuItem.MENU_LOGIN:
                showScreen(MobileNumberFragment.newInstance());
                break;
            case BottomBarMenuItem.MENU_LOGOUT:
                // The summary is hidden here because showUser never hides it. showUser then shows
                // the login entry and hides the profile name.
                getGmrApplication().logout();
                mCashBackTextView.setVisibility(View.GONE);
                showUser();
                break;
        }
    }

    private void showScreen(Fragment fragment) {
        // The class name serves as both the fragment tag and the back-stack name, so a screen can
        // be popped by that name.
        String tag = fragment.getClass().getSimpleName();
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * The currencies of R.array.currencies, each "name|symbol|country|code".
     */
    private ArrayList<CurrencyItem> getCurrencies() {
        ArrayList<CurrencyItem> currencies = new ArrayList<>();
        for (String currency : getResources().getStringArray(R.array.currencies)) {
            // split takes a regex, and an unescaped | would be alternation. For
            // "Euro|€|Europe|EUR" the parts are Euro, €, Europe and EUR.
            String[] parts = currency.split("\\|");
            // An entry with fewer than four parts throws ArrayIndexOutOfBoundsException. Because
            // split drops trailing empty strings, "a|b|c|" counts as three parts.
            currencies.add(new CurrencyItem(parts[0], parts[1], parts[2], parts[3]));
        }
        return currencies;
    }

    /**
     * Kept, and sent with every request from now on.
     */
    @Override
    public void onCurrencySelected(String currencyCode, String currencySymbol) {
        getGmrApplication().setCurrencyType(currencyCode);
        getGmrApplication().setCurrencySymbol(currencySymbol);
        // Marks the currency as picked by the user rather than set automatically.
        getGmrApplication().setIsCurrencySetManually(true);
    }

    /**
     * Kept under "langid", which the application reads at start, and sent with every request; the
     * main screen loads again in it.
     */
    @Override
    public void onLanguageSelected(String name) {
        // apply writes the value in the background, and setCurrentLanguage on the next line
        // updates the running application at once.
        getContext().getSharedPreferences(Constants.PREFS_NAME_NEW, Context.MODE_PRIVATE).edit()
                .putString(Constants.LANG_ID, name).apply();
        getGmrApplication().setCurrentLanguage(name);
        getContext().sendBroadcast(new Intent(Constants.FLIGHT_ON_HOME_ACTION));
    }

    @Override
    public void onAssistantResponse(CashBackResult cashBackResult) {
        // getString fills the summary with the currency followed by the amount. For example, "₹"
        // and an available amount of 1234.5 in an English locale give "₹1,234.5".
        mCashBackTextView.setText(getString(R.string.menu_cashback_summary,
                cashBackResult.getCurrency() + NumberFormat.getInstance().format(cashBackResult.getAvailable())));
        mCashBackTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        // On a failed request the summary is hidden, not left showing an older value.
        mCashBackTextView.setVisibility(View.GONE);
    }

    /**
     * Required by CashBackView; there is nothing to show before the response.
     */
    @Override
    public void onPreResponse() {
    }
}
