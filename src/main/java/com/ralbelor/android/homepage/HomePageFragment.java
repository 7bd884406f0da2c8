package com.ralbelor.android.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.FlightCardCarouselAdapter;
import com.ralbelor.android.adapters.HomeQuestionsCardRecyclerAdapter;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.FlightQuestionResponseItem;
import com.ralbelor.android.entities.HomeMyFlightsItem;
import com.ralbelor.android.entities.TimeBandItem;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.pojoentities.Category;
import com.ralbelor.android.pojoentities.FlightsTracking;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.pojoentities.HomeQuestions;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.pojoentities.TrackMyFlight;
import com.ralbelor.android.pojoentities.UpcomingFlight;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The home feed of the current airport. While the device tracks a flight, the cards of its tracked
 * flights stand in place of the airport's welcome card, and the page's flight questions are shown
 * first as cards: each answer moves to the next question, and the last one (or closing a card)
 * sends the answers with the flight and loads the feed again. A flight screen's refresh broadcast
 * loads the feed and the tracked flights again.
 */
public class HomePageFragment extends BaseFragment implements HomePageOrganizer.HomePageView,
        HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener, FlightCardCarouselAdapter.FlightCardCarouselClickHandler {

    @Inject
    HomePageRecyclerViewAdapter homeRecyclerViewAdapter;
    @Inject
    HomePagePresenterImpl mHomePagePresenter;

    /**
     * The adapter's list: rows are replaced in place.
     */
    private final List<SelectedTabItem> mSelectedTabItems = new ArrayList<>();
    private final ArrayList<FlightQuestionResponseItem> mQuestionResponses = new ArrayList<>();
    private HomePageResult mHomePageResult;
    private TrackMyFlight mTrackMyFlight;
    private RecyclerView mRecyclerView;
    private View mProgressBar;
    private View mNoConnectionView;
    private ViewPager mFlightCardsViewPager;
    private HomeMyFlightsItem mHomeMyFlightsItem;

    private final BroadcastReceiver mFlightTrackingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadHomePage();
        }
    };

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DaggerHomePageFragmentComponent.builder()
                .homePageFragmentModule(new HomePageFragmentModule(getContext(), mSelectedTabItems, this, this))
                .netComponent(getGmrApplication().getNetComponent())
                .build()
                .inject(this);
        mHomePagePresenter.setView(this);

        mProgressBar = view.findViewById(R.id.fragment_home_page_progress_bar);
        mNoConnectionView = view.findViewById(R.id.fragment_home_page_no_connection_view);
        mFlightCardsViewPager = view.findViewById(R.id.fragment_home_page_flight_cards_view_pager);
        mRecyclerView = view.findViewById(R.id.fragment_home_page_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(homeRecyclerViewAdapter);
        // Retry loads the whole main screen again (its bundle and this feed), as a refresh does.
        view.findViewById(R.id.fragment_home_page_retry_button).setOnClickListener(v ->
                getContext().sendBroadcast(new Intent(Constants.FLIGHT_ON_HOME_ACTION)));
        ContextCompat.registerReceiver(getContext(), mFlightTrackingReceiver, new IntentFilter(Constants.FLIGHT_ON_HOME_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        loadHomePage();
    }

    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(mFlightTrackingReceiver);
        mHomePagePresenter.onStop();
        super.onDestroyView();
    }

    /**
     * The airport's code, or before one is known the device's position, picks the airport.
     */
    private void loadHomePage() {
        mHomePagePresenter.getHomePageItemList(new HomePageRequestParam()
                .setAirport(getGmrApplication().getCurrAirportCode())
                .setLatLon(getGmrApplication().getLatitude(), getGmrApplication().getLongitude()));
        mHomePagePresenter.getTrackedFlight(getContext());
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNoConnectionView.setVisibility(View.GONE);
    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        mNoConnectionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(HomePageResult homePageResult) {
        mProgressBar.setVisibility(View.GONE);
        mHomePageResult = homePageResult;
        showRows();
    }

    /**
     * Only a tracked flight is kept: the answers are sent with it.
     */
    @Override
    public void onTrackedFlightInfo(TrackMyFlight trackMyFlight) {
        mTrackMyFlight = Util.notNullOrEmpty(trackMyFlight.flightsTracking) ? trackMyFlight : null;
        showFlightCards();
        showRows();
    }

    /**
     * The cards of the tracked flights, with the answer's time bands; without a tracked flight
     * none show.
     */
    private void showFlightCards() {
        mFlightCardsViewPager.setVisibility(mTrackMyFlight != null ? View.VISIBLE : View.GONE);
        if (mTrackMyFlight == null) {
            return;
        }
        List<FlightDetails> flightDetailsList = new ArrayList<>();
        for (FlightsTracking flightsTracking : mTrackMyFlight.flightsTracking) {
            try {
                flightDetailsList.add(new FlightDetails(new JSONObject(new Gson().toJson(flightsTracking.data)),
                        String.valueOf(flightsTracking.trackid), flightsTracking.updatedAt));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mHomeMyFlightsItem = new HomeMyFlightsItem(flightDetailsList, new ArrayList<TimeBandItem>(mTrackMyFlight.timeBand), this);
        mFlightCardsViewPager.setAdapter(new FlightCardCarouselAdapter(mHomeMyFlightsItem.getFlightDetailsList(),
                mHomeMyFlightsItem.getTimeBandItems(), mHomeMyFlightsItem.getFlightCardCarouselClickHandler()));
    }

    /**
     * The page's rows, built again whenever the page or the tracked flights arrive, in whichever
     * order: while the device tracks a flight, its cards stand in place of the airport's welcome
     * card, and the page's flight questions come first.
     */
    private void showRows() {
        if (mHomePageResult == null) {
            return;
        }
        mSelectedTabItems.clear();
        for (SelectedTabItem item : mHomePageResult.selectedTabItems) {
            UpcomingFlight upcomingFlight = item.getUpcomingFlight();
            if (mTrackMyFlight == null || upcomingFlight == null || upcomingFlight.getFlightStatusCode() != UpcomingFlight.FLIGHT_STATUS_LANDED) {
                mSelectedTabItems.add(item);
            }
        }
        // The cards of a former question row are built again from the new questions.
        homeRecyclerViewAdapter.getHomeScreenQuestionItems().clear();
        if (mTrackMyFlight != null && mHomePageResult.flightHomeQuestions != null) {
            SelectedTabItem questions = new SelectedTabItem();
            questions.type = SelectedTabItem.TYPE.ITEM_TYPE_QUESTIONS.showtype();
            questions.homeQuestions = mHomePageResult.flightHomeQuestions;
            mSelectedTabItems.add(0, questions);
        }
        homeRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * A card opens its flight's page, as the tracked flights' cards do.
     */
    @Override
    public View.OnClickListener onCardClick(ViewGroup container, int position) {
        FlightDetails flightDetails = mHomeMyFlightsItem.getFlightDetailsList().get(position);
        return v -> getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, FlightDetailFragment.newInstance(FlightDetailFragment.TYPE_FROM_SEARCH_RESULT, flightDetails, flightDetails.getFlightState(), new Date(), true), "FlightDetailFragment")
                .addToBackStack("HomeFragmentBackState").commit();
    }

    @Override
    public View.OnClickListener onRefreshClick(ViewGroup container, int position) {
        return null;
    }

    @Override
    public void onAPIErrorTrackFlights() {
    }

    @Override
    public void onQuestionItemOptionClicked(HomeQuestions homeScreenItem, String value, int nextQuestionId, int pagerPosition, int optionId) {
        mQuestionResponses.add(new FlightQuestionResponseItem(homeScreenItem.id, homeScreenItem.question, optionId, value));
        showQuestionOrSubmit(nextQuestionId, pagerPosition);
    }

    @Override
    public void onQuestionClosed(HomeQuestions homeScreenItem, int pagerPosition, int nextQuestionId, int optionId) {
        mQuestionResponses.add(new FlightQuestionResponseItem(homeScreenItem.id, homeScreenItem.question, optionId, "close"));
        showQuestionOrSubmit(nextQuestionId, pagerPosition);
    }

    /**
     * Moves the cards of the row at pagerPosition to the question with the given id; without one,
     * the answers are sent.
     */
    private void showQuestionOrSubmit(int nextQuestionId, int pagerPosition) {
        List<HomeQuestions> questions = homeRecyclerViewAdapter.getHomeScreenQuestionItems();
        for (int i = 0; i < questions.size(); i++) {
            if (nextQuestionId > 0 && questions.get(i).id == nextQuestionId) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(pagerPosition);
                if (holder != null) {
                    ((RecyclerView) holder.itemView.findViewById(R.id.row_layout_home_screen_questions_view_pager)).smoothScrollToPosition(i);
                }
                return;
            }
        }
        mHomePagePresenter.submitQuestionsAndRefreshHomePage(getContext(), new ArrayList<>(mQuestionResponses),
                mTrackMyFlight, mTrackMyFlight.flightsTracking.get(0));
        mQuestionResponses.clear();
    }

    /**
     * Sent answers are no longer asked: the feed is loaded again.
     */
    @Override
    public void onQuestionsSubmitted(boolean success) {
        if (success) {
            loadHomePage();
        } else {
            showToast(getString(R.string.no_conn_toast_msg));
        }
    }

    /**
     * A category opens the listing of its products.
     */
    @Override
    public void onHomeItemClicked(String itemType, Object selectedItem, String carouselId, String pageType) {
        super.onHomeItemClicked(itemType, selectedItem, carouselId, pageType);
        if (selectedItem instanceof Category) {
            openAppPage(new HomePageRequestParam().setCategoryName(((Category) selectedItem).getMenuSlug()));
        }
    }
}
