/*
 * Drives the main screen's bottom-bar menu with Robolectric against the replacement server, which
 * the class rule starts once for the whole class. Each test first calls openMenu, which builds the
 * main screen and stores it in mActivity. The helpers that reopen the menu, find its picker
 * sheets, return to the home feed or open the product page all read that field, so they only work
 * after openMenu. Choices are made by clicking visible texts. Their effects are checked in
 * preferences, the application object, the fragment manager, the intents started, or what the feed
 * and product page show afterwards.
 */
package com.ralbelor.android.fragments;

import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.WebActivity;
import com.ralbelor.android.homepage.Screens;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.loginandsignup.ProfileFragment;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.main.RalbelorMainActivityTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The bottom bar's menu, opened from the main screen: the cashback summary, logging out, the
 * language and currency pickers, the web pages and the store link.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarMenuFragmentTest {

    /**
     * The Rate Us intent's data must equal this link, and the Share App text must end with it.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.ralbelor.android";

    /**
     * Static, so one server serves every test in the class; its static helpers set a device id and
     * wait for conditions.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Set only by openMenu, so every other helper needs openMenu to have run first in the same
     * test.
     */
    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() {
        // Gives each test a device id before any main screen is built.
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * Builds a fresh main screen each time, so no test inherits another's back stack or opened
     * menu.
     */
    private View openMenu() throws InterruptedException {
        mActivity = RalbelorMainActivityTest.startMainScreen();
        return menu();
    }

    /**
     * Finds the menu fragment by its class's simple name used as tag; tests call this again to
     * reopen the menu after moving to other screens.
     */
    private View menu() {
        click(mActivity.findViewById(R.id.llBottomBar), "Menu");
        return mActivity.getSupportFragmentManager().findFragmentByTag(BottomBarMenuFragment.class.getSimpleName()).getView();
    }

    /**
     * Goes back to the home feed and waits until it shows the texts.
     */
    private void homeShows(String... texts) throws InterruptedException {
        // The feed fills in after the server answers, so each text is waited for in turn rather
        // than checked at once.
        click(mActivity.findViewById(R.id.llBottomBar), "Home");
        View feed = mActivity.findViewById(R.id.fragment_home_page_recycler_view);
        for (String text : texts) {
            ReplacementServerRule.waitFor(() -> RalbelorMainActivityTest.find(feed, text) != null);
        }
    }

    /**
     * Opens the headphones from the home's top deals: the price their page shows.
     */
    private String headphonesPrice() throws InterruptedException {
        click(mActivity.findViewById(R.id.llBottomBar), "Home");
        Screens.tap(Screens.rowWith(Screens.feed(mActivity), "Top deals"), "Noise Cancelling Headphones");
        // The product page is whichever fragment now sits in main_content after the tap.
        TextView price = mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView()
                .findViewById(R.id.fragment_prod_detail_final_price_text_view);
        // The price text starts empty and is set when the product answer arrives; without this
        // wait the helper could return an empty string.
        ReplacementServerRule.waitFor(() -> price.getText().length() > 0);
        return price.getText().toString();
    }

    /**
     * The language and currency pickers are child fragments of the menu, so they are looked up by
     * tag in the menu's child manager, not the activity's.
     */
    private View sheet(String tag) {
        BottomBarMenuFragment menu = (BottomBarMenuFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag(BottomBarMenuFragment.class.getSimpleName());
        return menu.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void showsTheUsersCashbackAndLogsOut() throws Exception {
        // The registered flag, profile id and name in the default preferences, plus the same id in
        // the application, make the menu show the user's name and a cashback line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isRegisteredOtp", true).putString("profileid", "u1001").putString("username", "Asha").apply();
        GmrApplication.getApplication().setProfileId("u1001");
        View menu = openMenu();
        TextView cashback = menu.findViewById(R.id.tvCashBack);
        // The cashback line stays hidden until the server's figures arrive.
        ReplacementServerRule.waitFor(() -> cashback.getVisibility() == View.VISIBLE);
        // 175 available less 50 withdrawn; the pending 40 don't count yet.
        assertEquals("My cashback: ₹125", cashback.getText().toString());
        // Clicking the user's name opens the profile; popping it returns to the menu so the same
        // views can be checked after logout.
        click(menu, "Asha");
        assertTrue(mActivity.getSupportFragmentManager().findFragmentByTag("ProfileFragment") instanceof ProfileFragment);
        mActivity.getSupportFragmentManager().popBackStackImmediate();

        // Logout hides cashback, clears the registered flag and empties the profile id; the entry
        // then reads Login and opens the mobile number screen.
        click(menu.findViewById(R.id.rvMenu), "Logout");
        assertEquals(View.GONE, cashback.getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("isRegisteredOtp", false));
        assertEquals("", GmrApplication.getApplication().getProfileId());
        click(menu.findViewById(R.id.rvMenu), "Login");
        assertTrue(mActivity.getSupportFragmentManager().findFragmentByTag("MobileNumberFragment") instanceof MobileNumberFragment);
    }

    @Test
    public void myFlightsOpensTheFlightSection() throws Exception {
        click(openMenu().findViewById(R.id.rvMenu), "My Flights");
        assertTrue(mActivity.getSupportFragmentManager().findFragmentByTag("TrackFlightHomeFragment") instanceof TrackFlightHomeFragment);
        // Popping inclusively to the home back-stack state returns true only if something was
        // popped, which confirms the flight section was pushed over home.
        assertTrue(mActivity.getSupportFragmentManager().popBackStackImmediate("HomeFragmentBackState", FragmentManager.POP_BACK_STACK_INCLUSIVE));
    }

    @Test
    public void theHomeFeedComesInThePickedLanguage() throws Exception {
        // With BOM as the last airport, the feed shows that city's name, checked in both languages
        // below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LAST_AIRPORT_CODE", "BOM").apply();
        click(openMenu().findViewById(R.id.rvMenu), "Language");
        View sheet = sheet(LanguageListFragment.TAG);
        ((EditText) sheet.findViewById(R.id.fragment_language_search_edit_text)).setText("mr");
        // Typing into the box filters the list. Waiting for exactly one entry confirms the filter
        // has run before the click picks it.
        RecyclerView languages = sheet.findViewById(R.id.fragment_language_search_recycler_view);
        ReplacementServerRule.waitFor(() -> languages.getAdapter().getItemCount() == 1);
        click(languages, "मराठी");
        // The picked code is stored under langid in the app's own settings file, not in the
        // default preferences.
        assertEquals("mr", mActivity.getSharedPreferences("ScandidSettingsNew1", Context.MODE_PRIVATE).getString("langid", ""));
        homeShows("मुंबई", "खाण्याची ठिकाणे", "मुसळधार पावसामुळे आज संध्याकाळी उड्डाणांना उशीर होऊ शकतो. निघण्यापूर्वी तुमचे उड्डाण तपासा.");

        // Picking English again must return the feed to English, so the choice can be undone.
        click(menu().findViewById(R.id.rvMenu), "Language");
        click(sheet(LanguageListFragment.TAG).findViewById(R.id.fragment_language_search_recycler_view), "English");
        homeShows("Mumbai", "Places to eat", "Heavy rain may delay flights this evening. Check your flight before you leave.");
    }

    @Test
    public void aLanguageFilterThatMatchesNothingEmptiesTheList() throws Exception {
        // The box is filled with text that no language matches.
        click(openMenu().findViewById(R.id.rvMenu), "Language");
        View sheet = sheet(LanguageListFragment.TAG);
        ((EditText) sheet.findViewById(R.id.fragment_language_search_edit_text)).setText("xyz");
        RecyclerView languages = sheet.findViewById(R.id.fragment_language_search_recycler_view);
        // No match leaves zero entries rather than falling back to the full list.
        ReplacementServerRule.waitFor(() -> languages.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pricesComeInThePickedCurrency() throws Exception {
        // The currency picker is another child sheet of the menu, found by its tag.
        click(openMenu().findViewById(R.id.rvMenu), "Currency");
        click(sheet("CurrencyListFragment").findViewById(R.id.fragment_currency_search_recycler_view), "Euro");
        GmrApplication application = GmrApplication.getApplication();
        // The code lands in the application and the product price follows it: 9999 × 0.0097 =
        // 96.9903, shown to two places as 96.99.
        assertEquals("EUR", application.getCurrencyType());
        assertTrue(application.isCurrencySetManually());
        // 9999 rupees, at 0.0097 euro a rupee.
        assertEquals("€ 96.99", headphonesPrice());

        // Switching back to rupees shows the stored amount unconverted, with two decimals.
        click(menu().findViewById(R.id.rvMenu), "Currency");
        click(sheet("CurrencyListFragment").findViewById(R.id.fragment_currency_search_recycler_view), "Indian Rupee");
        assertEquals("₹ 9999.00", headphonesPrice());
    }

    @Test
    public void faqsOpenTheirPageInTheApp() throws Exception {
        // FAQ's starts a WebActivity rather than a fragment. The test builds that activity from
        // the captured intent to see which URL its web view loads.
        click(openMenu().findViewById(R.id.rvMenu), "FAQ's");
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // The web view is taken as the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The address is the server base passed in the ralbelor.server system property, followed
        // by the page path.
        assertEquals(System.getProperty("ralbelor.server") + "/pages/faq.html", url);
        // Reading the URL checks that the server actually serves the page, not only that the
        // address is right.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Frequently asked questions"));
        }
    }

    @Test
    public void rateUsAndShareAppHandTheStoreLinkOn() throws Exception {
        View entries = openMenu().findViewById(R.id.rvMenu);
        // Rate Us starts a view intent whose data is the store link.
        click(entries, "Rate Us");
        assertEquals(STORE_URL, shadowOf(mActivity).getNextStartedActivity().getDataString());

        click(entries, "Share App");
        // Share App starts a chooser, so the send intent is read from its EXTRA_INTENT extra.
        Intent share = shadowOf(mActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_URL));
    }
}
