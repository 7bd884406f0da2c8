package com.ralbelor.android.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.entities.TimeBandItem;
import com.ralbelor.android.entities.TimeBandStatusItem;
import com.ralbelor.android.pojoentities.FlightsTracking;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.pojoentities.TrackMyFlight;
import com.ralbelor.android.utils.Util;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * The home flight card's data: the device's tracked flights with the card's time bands, as the
 * home presenter loads them, and the card's status from those bands.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackedFlightCardTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Test
    public void theHomeLoadsTheTrackedFlightWithTheCardsTimeBands() throws Exception {
        ReplacementServerRule.giveTheDeviceAnId();
        FlightSection.call("GET", "/api/saveTrackFlight?legno=SF105-" + LocalDate.now().plusDays(1) + "&device=" + FlightSection.DEVICE, null);
        GmrApplication application = (GmrApplication) RuntimeEnvironment.getApplication();
        HomePagePresenterImpl presenter = new HomePagePresenterImpl(application.getNetComponent().providesRetrofit());
        TrackMyFlight[] answer = new TrackMyFlight[1];
        presenter.setView(new HomePageOrganizer.HomePageView() {
            @Override
            public void onTrackedFlightInfo(TrackMyFlight trackMyFlight) {
                answer[0] = trackMyFlight;
            }

            @Override
            public void onAPIErrorTrackFlights() {
            }

            @Override
            public void onPreAPIRequest() {
            }

            @Override
            public void onAPIError() {
            }

            @Override
            public void onAPISuccess(HomePageResult homePageResult) {
            }

            @Override
            public void onQuestionsSubmitted(boolean success) {
            }
        });
        presenter.getTrackedFlight(application);
        ReplacementServerRule.waitFor(() -> answer[0] != null);

        assertEquals("SF 105", answer[0].trackedFlights.get(0).flightNo);
        FlightsTracking tracking = answer[0].flightsTracking.get(0);
        assertEquals("Saffron Air", tracking.data.airline.airlineName);
        // Tomorrow's flight is hours away: the card shows the last band and not "Departed".
        TimeBandStatusItem status = Util.getTimeBandStatusItem(new ArrayList<TimeBandItem>(answer[0].timeBand),
                tracking.data.flightState.originAirport.scheduledDep, tracking.updatedAt);
        assertEquals("Relax", status.getStausMessage());
        assertFalse(status.isFlightDeparted());
    }
}
