/*
 * Runs the assistant screen: a list of cards, a flight caption, and a button that asks for the
 * next assistant step. onViewCreated injects the dependencies, binds the views and sends the first
 * request through sendAssistantRequest. That request is built from the current airport, the device
 * ID and, once a step is held, that step's button value. The callbacks onPreResponse,
 * onAssistantResponse and onError switch between the progress bar, the list and the no-connection
 * view. Each response replaces assistantResult, so the next button press reads the new step. The
 * first upcoming-flight card gets a status from calculateTimeToFlight and a distance to its
 * airport before the adapter is refreshed.
 */
package com.ralbelor.android.assistant;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.apppage.AppPageFragment;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.Assistant;
import com.ralbelor.android.pojoentities.AssistantPostRequest;
import com.ralbelor.android.pojoentities.AssistantResult;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.pojoentities.UpcomingFlight;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.stream.Collectors;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AssistantDetailFragment extends BaseFragment implements AssistantView {
    TextView tvFlight;
    MaterialButton assitantButton;
    RecyclerView recyclerView;
    View llNoConnection;
    View progBar;
    @Inject
    AssistantPresnterImpl assistantPresenter;
    @Inject
    HomePageRecyclerViewAdapter homePageRecyclerViewAdapter;
    @Inject
    LinearLayoutManager linearLayoutManager;
    @Inject
    Retrofit retrofit;
    /**
     * Starts as a fresh instance so the module can give its selected items to the adapter at
     * injection. Each response replaces it, and sendAssistantRequest and the button's analytics
     * read it.
     */
    AssistantResult assistantResult = new AssistantResult();
    /**
     * Flight number of the latest upcoming-flight card, sent as flight_id with analytics events.
     * It stays empty until a response carries a flight number.
     */
    String flightId ="";

    public static AssistantDetailFragment newInstance() {
        return new AssistantDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to run first, because the presenter, adapter and layout manager used below
        // stay null until inject fills them. The fragment passes itself as the click listener,
        // along with the current assistantResult, whose items become the adapter's first list.
        DaggerAssistantDetailFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .assistantDetailFragmentModule(new AssistantDetailFragmentModule(getContext(), assistantResult, this))
                .build().inject(this);
        // Registered before the first request so the view callbacks have a target.
        assistantPresenter.setView(this);
        recyclerView = view.findViewById(R.id.rvAssist);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homePageRecyclerViewAdapter);

        tvFlight = view.findViewById(R.id.tvFlight);
        assitantButton = view.findViewById(R.id.btnNext);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        progBar = view.findViewById(R.id.progBar);

        AssistantPostRequest assistantPostRequest = new AssistantPostRequest();
        assistantPostRequest.setHomeAirportId(getGmrApplication().getCurrAirportId());
        assistantPostRequest.setPageType("assistant");
        assistantPostRequest.setUserDeviceId(Util.getDeviceUniqueID(getContext()));
        // The first request goes out as soon as the views are bound. It carries a status only if
        // the initial result already holds an assistant step.
        sendAssistantRequest();
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAssistantRequest();
            }
        });
        assitantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging is wrapped so that a failure there still lets the request below go out.
                try {
                    if(assistantResult != null &&  assistantResult.getAssistant() != null){
                        Assistant assistant = assistantResult.getAssistant();
                        Bundle aBundle = getAnalyticsBundle();
                        aBundle.putString("value", assistant.getButtonValue());
                        aBundle.putString("title", assistant.getButtonText());
                        AnalyticsHelper.raiseEvent("assistant_next_click", aBundle, getContext());
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                // Sends the shown step's button value as the status, so the reply follows from the
                // step the user saw.
                sendAssistantRequest();

            }
        });
        view.findViewById(R.id.ivMinimise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen first. The analytics event then uses the flightId from the
                // last response.
                getActivity().onBackPressed();
                try {
                    AnalyticsHelper.raiseEvent("assistant_minimise_click", getAnalyticsBundle(), getContext());
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                try {
                    AnalyticsHelper.raiseEvent("assistant_close_click", getAnalyticsBundle() ,getContext());
                }catch(Exception ex){
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a new request on every call. The presenter receives the request together with the
     * page type, the current airport ID and lastId, the button value of the held step.
     */
    public void sendAssistantRequest(){
        AssistantPostRequest assistantPostRequest = new AssistantPostRequest();
        assistantPostRequest.setHomeAirportId(getGmrApplication().getCurrAirportId());
        assistantPostRequest.setPageType("assistant");
        assistantPostRequest.setUserDeviceId(Util.getDeviceUniqueID(getContext()));
        String lastId = "";

            // Status and lastId are filled from the held step's button value only when a step
            // exists. Otherwise lastId stays empty.
            if(assistantResult != null &&  assistantResult.getAssistant() != null){
                assistantPostRequest.setStatus(assistantResult.getAssistant().getButtonValue());
                lastId = assistantResult.getAssistant().getButtonValue();
            }

        assistantPresenter.getAssistantResult(assistantPostRequest, "assistant",getGmrApplication().getCurrAirportId(),lastId);

    }

    @Override
    public void onAssistantResponse(AssistantResult assistantResult) {
        // Shows the list and hides the progress bar and the no-connection view, undoing
        // onPreResponse or onError.
        recyclerView.setVisibility(View.VISIBLE);
        llNoConnection.setVisibility(View.GONE);
        progBar.setVisibility(View.GONE);
        // Stored so that the next sendAssistantRequest and the next button click read this step.
        this.assistantResult = assistantResult;

        // Only the first upcoming-flight card drives the status, the caption and the distance.
        List<SelectedTabItem> upcomingFlightList = assistantResult.getSelectedTabItems().stream().filter(item->item.type
                .equalsIgnoreCase(SelectedTabItem.TYPE.ITEM_TYPE_UPCOMING_FLIGHT.showtype())).collect(Collectors.toList());


        if(upcomingFlightList.size()>0){
            SelectedTabItem item = upcomingFlightList.get(0);
            UpcomingFlight upcomingFlight = item.getUpcomingFlight();
            if(upcomingFlight!=null){
                calculateTimeToFlight(upcomingFlight);
                if(Util.notNullOrEmpty(upcomingFlight.getFlightNo())){
                    flightId = upcomingFlight.getFlightNo();
                    tvFlight.setText(getString(R.string.your_flight)+" "+upcomingFlight.getFlightNo()+" "+getString(R.string.to).toLowerCase());
                }else{
                    tvFlight.setText("");
                }
                // Distance needs both stored device coordinates and the airport info. The
                // coordinates are strings parsed with Double.parseDouble, so they must be numeric.
                if(Util.notNullOrEmpty(getGmrApplication().getLatitude(),getGmrApplication().getLongitude()) && upcomingFlight.getAirportInfo()!=null) {

                    Location locationA = new Location("point A");
                    locationA.setLatitude(Double.parseDouble(getGmrApplication().getLatitude()));
                    locationA.setLongitude(Double.parseDouble(getGmrApplication().getLongitude()));

                    Location locationB = new Location("point B");
                    locationB.setLatitude(upcomingFlight.getAirportInfo().getLatitude());
                    locationB.setLongitude(upcomingFlight.getAirportInfo().getLongitude());

                    // Location.distanceTo returns metres. The same value is written to every
                    // upcoming-flight card, not just the first.
                    float distance = locationA.distanceTo(locationB);
                    List<SelectedTabItem> curItemList = assistantResult.getSelectedTabItems().stream().filter(item1->item1.type.equalsIgnoreCase(SelectedTabItem.TYPE.ITEM_TYPE_UPCOMING_FLIGHT.showtype()))
                            .collect(Collectors.toList());
                    if(curItemList.size()>0){
                        for(SelectedTabItem upcomingItem:curItemList){
                            upcomingItem.setDistnaceToAirport(distance);
                        }
                    }
                }

            }
        }
        // The adapter was built from the initial result's items, so the new list must be handed
        // over before notifying.
        homePageRecyclerViewAdapter.replaceResult(assistantResult.getSelectedTabItems());
        homePageRecyclerViewAdapter.notifyDataSetChanged();
        // getView is null once the fragment's view is gone, so the no-data label is only toggled
        // while a view exists.
        if(homePageRecyclerViewAdapter.getItemCount()==0){
            if(getView()!=null){
                getView().findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
            }
        }else{
            if(getView()!=null){
                getView().findViewById(R.id.tvNoData).setVisibility(View.GONE);
            }
        }

        if(assistantResult.getAssistant()!=null){
            assitantButton.setText(assistantResult.getAssistant().getButtonText());
            assitantButton.setVisibility(View.VISIBLE);
        } else{
            assitantButton.setVisibility(View.GONE);
        }

        // This check runs after the button was shown, so a step with exitAssistant equal to 1 ends
        // with the button hidden.
        if (null!=assistantResult.getAssistant() && assistantResult.getAssistant().getExitAssistant()==1) {
            assitantButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError() {
        // Shows the no-connection view, whose retry button resends a request built from the held
        // step.
        recyclerView.setVisibility(View.GONE);
        assitantButton.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
        progBar.setVisibility(View.GONE);
    }

    @Override
    public void onPreResponse() {
        // Only the progress bar shows while a request is pending. The button stays hidden until a
        // response brings a step.
        recyclerView.setVisibility(View.GONE);
        assitantButton.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        progBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the fragment's own teardown.
        assistantPresenter.onStop();
        super.onDestroy();
    }

    /**
     * Sets the flight's status text and code from the current time. While departure is ahead, the
     * status is a countdown to departure. After departure it counts down to arrival, or shows
     * landed once arrival is past or less than a minute away. Any exception, such as an
     * unparseable departure string, is caught and printed, and the flight keeps its previous
     * status.
     */
    public void calculateTimeToFlight(UpcomingFlight upcomingFlight){

        SimpleDateFormat outInTimeFormatWithSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat inTimeFormat;
        inTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String curtimeZOneName = upcomingFlight.getSrcAirportTimeZone();
        try{

            String airportTimeZoneId = "";

            if (upcomingFlight.getAirportInfo() != null) {
                airportTimeZoneId = upcomingFlight.getAirportInfo().getTimeZoneRegionName();
            }


            // An empty or unknown ID makes TimeZone.getTimeZone return GMT, which is what happens
            // when the flight has no airport info.
            TimeZone cTimeZone = TimeZone.getTimeZone(airportTimeZoneId);
            TimeZone curTimezone = TimeZone.getTimeZone(curtimeZOneName);

            Calendar calendar = new GregorianCalendar();
            inTimeFormat.setTimeZone(curTimezone);
            calendar.setTimeZone(curTimezone);


            // Now as epoch milliseconds, compared directly with the parsed departure instant.
            long curTimeInMillis = calendar.getTimeInMillis();

            String deptTime = upcomingFlight.getDeptDateTimeSeconds();
            // The departure string is read in the source airport's zone.
            final Date startDate = inTimeFormat.parse(deptTime);


            String arrivalTime = upcomingFlight.getArrDateTimeSeconds();
            Date arrEndATd = null;
            try {
                // Parsed in the device's default zone. If parsing fails, arrEndATd stays null and
                // a flight past its departure keeps its old status.
                arrEndATd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(arrivalTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Example: 45,000 ms left gives 0 minutes and 45 seconds, so the status is departing.
            // 90,000 ms left gives 1 minute, so the status is a countdown from Util.getTimeDiff
            // with the to-go code.
            if (startDate.getTime() - curTimeInMillis > 0) {
                long diffFromDepart = startDate.getTime() - curTimeInMillis;

                long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diffFromDepart);
                long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diffFromDepart);

                if (diffMinutes == 0 && diffSeconds < 60) {
                    upcomingFlight.setFlightStatus(getResources().getString(R.string.departing));
                    upcomingFlight.setFlightStatusCode(UpcomingFlight.FLIGHT_STATUS_DEPARTING);
                } else {
                    upcomingFlight.setFlightStatus(Util.getTimeDiff(diffFromDepart, getContext()));

                    upcomingFlight.setFlightStatusCode(UpcomingFlight.FLIGHT_STATUS_TOGO);
                }
            } else {

                if (arrEndATd != null) {
                    // current time at the airport's time zone, re-read as local wall-clock time
                    inTimeFormat.setTimeZone(cTimeZone);
                    calendar.setTimeZone(cTimeZone);
                    String curTime = inTimeFormat.format(calendar.getTime());
                    // The airport's wall-clock text is parsed in the device zone, the same basis
                    // used for the arrival string, so the two compare as local times. Example:
                    // with the airport at UTC+4 and 10:00 UTC now, curTime is 14:00, and an
                    // arrival of 14:30 leaves 30 minutes and an arriving countdown.
                    Date curDate = outInTimeFormatWithSeconds.parse(curTime);

                    if (curDate.getTime() > arrEndATd.getTime()) {
                        upcomingFlight.setFlightStatus(getResources().getString(R.string.status_landed));
                        upcomingFlight.setFlightStatusCode(UpcomingFlight.FLIGHT_STATUS_LANDED);

                    } else {

                        long diffFromDepart = arrEndATd.getTime() - curDate.getTime();

                        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diffFromDepart);
                        long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diffFromDepart);

                        // Less than a minute to arrival counts as landed instead of a countdown.
                        if (diffMinutes == 0 && diffSeconds < 60) {
                            upcomingFlight.setFlightStatus(getResources().getString(R.string.status_landed));
                            upcomingFlight.setFlightStatusCode(UpcomingFlight.FLIGHT_STATUS_LANDED);

                        } else {
                            upcomingFlight.setFlightStatus(Util.getTimeDiff(diffFromDepart, getContext()));

                            upcomingFlight.setFlightStatusCode(UpcomingFlight.FLIGHT_STATUS_ARRIVING);

                        }


                    }
                }


            }
        }catch(Exception ex){
            try{
                ex.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a listener for assistant items. Item clicks match no case and do nothing, while a
     * more-click opens a page for the card's carousel at the current airport.
     */
    AssistantItemClickListener getAssistantItemClickListener(){
        return new AssistantItemClickListener() {
            @Override
            public void onAssistItemClicked(String uuid, Object item, String title) {
                SelectedTabItem.TYPE itemType = SelectedTabItem.TYPE.fromString(uuid);
                // no item type is handled here
                switch (itemType){
                }
            }

            @Override
            public void onMoreClicked(SelectedTabItem item) {
                String airportCode = getGmrApplication().getCurrAirportCode();
                AppPageFragment appPageFragment = AppPageFragment
                        .newInstance(new HomePageRequestParam()
                                .setCarouselId(String.valueOf(item.carousalId))
                                .setAirport(airportCode));
                // The page is added over main_content instead of replacing it, and it goes on the
                // back stack so that back returns here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right,
                                android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right)
                        .add(R.id.main_content, appPageFragment, "test").addToBackStack(null)
                        .commit();
            }
        };
    }

    @Override
    public Bundle getAnalyticsBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString("page_source", getClass().getSimpleName());
        bundle.putString("flight_id", flightId);
        return bundle;
    }
}
