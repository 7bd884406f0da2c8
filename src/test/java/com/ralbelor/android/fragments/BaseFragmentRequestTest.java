package com.ralbelor.android.fragments;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request helpers of BaseFragment, through the waiting-times screen: an answer whose body
 * status lies in 400..599 is an error, so the error views show and the progress views hide.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentRequestTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    @Test
    public void bodyStatusErrorShowsErrorViewsAndHidesProgress() throws Exception {
        GmrApplication application = (GmrApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("LAST_AIRPORT_CODE", "BLR").apply();
        RalbelorMainActivity activity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
        ReplacementServerRule.waitFor(() -> "3".equals(application.getCurrAirportId()));
        // The replacement server knows no airport with this id and answers status 404.
        application.setSessionCurrAirportId("99");

        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, CongestionFragment.newInstance()).commitNow();
        View screen = activity.findViewById(R.id.main_content);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progBar).getVisibility());
        ReplacementServerRule.waitFor(() -> screen.findViewById(R.id.llNoConnection).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.progBar).getVisibility());
    }
}
