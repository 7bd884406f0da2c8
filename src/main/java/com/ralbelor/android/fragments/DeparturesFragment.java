/*
 * Shows a paged list of departing flights for the current airport and opens a flight detail screen
 * when one is tapped. onViewCreated builds the list, its adapter and an endless-scroll listener,
 * then asks for page 1. fetchData sends each request through the base class, and the JSON reply
 * reaches setUI under the same request tag. A first-page reply with no flights shows a no-data
 * message, while later pages only append. Tapping a flight raises an analytics event and adds
 * FlightDetailFragment over the main content with a back stack entry.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.ArrivalDepartureFlightInfoAdapter;
import com.ralbelor.android.entities.FlightInfoItem;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeparturesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request tags. The first marks the initial or retried page-1 load, the second marks pages
     * fetched while scrolling, and setUI switches on them.
     */
    private static final String REQ_GET_FLIGHTS_DEPARTURES = "REQ_GET_FLIGHTS_DEPARTURES";
    private static final String REQ_GET_MORE_FLIGHTS_DEPARTURES = "REQ_GET_MORE_FLIGHTS_DEPARTURES";

    private String mParam1;
    private String mParam2;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list handed to the adapter. It is cleared before the first fetch and read by
     * position when a row is tapped.
     */
    private List<FlightInfoItem> flightInfoItemList = new ArrayList<>();

    /**
     * Progress bar, no-connection panel, empty-list message and retry button, looked up in
     * onViewCreated.
     */
    private View progBar, llNoConnection, txtNoData, btnRetry;

    private RecyclerView arrivalsRecyclerView;
    private ArrivalDepartureFlightInfoAdapter arrivalDepartureFlightInfoAdapter;

    public DeparturesFragment() {
        // Required empty public constructor
    }

    public static DeparturesFragment newInstance() {
        return new DeparturesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_arrivals_departures, container, false);
    }

    /**
     * Builds the request from the default parameters plus airport code, language, page number and
     * type "2", the value this screen sends for departures. The parameters are then appended to
     * the URL as a query string.
     */
    private void fetchData(int page, String requestTag) {
        HashMap<String, String> params = Util.getDefaultParams(getContext());
        params.put("airport", ((GmrApplication) getActivity().getApplication()).getCurrAirportCode());
        params.put("type", "2");
        params.put("lang", ((GmrApplication) getActivity().getApplication()).getCurrentLanguage());
        params.put("page", String.valueOf(page));
        String url = "https://api2.service.example/api/getFlights" +
                Util.getQueryStringFromHashMap(params);

        // Only the first-page request passes the no-connection panel to the base request method;
        // load-more requests pass only the progress bar.
        if (requestTag.equals(REQ_GET_FLIGHTS_DEPARTURES))
            makeServerGetRequestForJSONObject(url, Arrays.asList(new WeakReference<>(progBar)),
                    Arrays.asList(new WeakReference<>(llNoConnection)), null, requestTag);
        else makeServerGetRequestForJSONObject(url, Arrays.asList(new WeakReference<>(progBar)),
                null, null, requestTag);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views, adapter, scroll listener and the first fetch are set up for every new view.
        {
            arrivalsRecyclerView = (RecyclerView) view.findViewById(R.id.arrivalsRecyclerView);
            llNoConnection = view.findViewById(R.id.llNoConnection);
            btnRetry = llNoConnection.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(this);
            progBar = view.findViewById(R.id.progBar);
            txtNoData = view.findViewById(R.id.txtNoData);
            linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            arrivalsRecyclerView.setLayoutManager(linearLayoutManager);
            arrivalDepartureFlightInfoAdapter = new ArrivalDepartureFlightInfoAdapter(ArrivalDepartureFlightInfoAdapter.FLIGHT_TYPE.DEPARTURES,
                    flightInfoItemList, getFlightItemClickHandler());
            arrivalsRecyclerView.setAdapter(arrivalDepartureFlightInfoAdapter);

            TextView flightTextView = view.findViewById(R.id.fragment_arr_dep_text_view);
            flightTextView.setText(getContext().getString(R.string.departs));

            TextView fromToTextView = view.findViewById(R.id.fragment_arr_dep_to_from_text_view);
            fromToTextView.setText(getContext().getString(R.string.to_departs));

            arrivalsRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Paging starts only once more than five items are loaded, so a short first
                    // page does not trigger a request for page two.
                    if (totalItemsCount > 5)
                        fetchData(page, REQ_GET_MORE_FLIGHTS_DEPARTURES);
                }
            });

            // The list is a field that outlives the view, so it is emptied first; a recreated view
            // then starts again from page 1 without the earlier items.
            flightInfoItemList.clear();
            fetchData(1, REQ_GET_FLIGHTS_DEPARTURES);
        }
    }

    @Override
    public synchronized void setUI(JSONObject response, String reqTag, Object... extraParams) {
        super.setUI(response, reqTag, extraParams);
        String status = response.optString("status");

        switch (reqTag) {
            case REQ_GET_FLIGHTS_DEPARTURES:
                if ("0".equals(status)) {
                    List<FlightInfoItem> array = new ArrayList<>();
                    JSONArray jsonArray = response.optJSONArray("flights");
                    if (Util.notNullOrEmpty(jsonArray)) {

                        // Entries that are not JSON objects are skipped, so fewer items can be
                        // added than the array length.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            if (Util.notNullOrEmpty(jsonObject))
                                array.add(new FlightInfoItem(jsonObject));
                        }

                        arrivalDepartureFlightInfoAdapter.addItems(array);
                        // The inserted range starts at the new item count minus the added items.
                        // For example, with 20 items before and 10 added the count is 30, so the
                        // range starts at 20.
                        arrivalDepartureFlightInfoAdapter.notifyItemRangeInserted(arrivalDepartureFlightInfoAdapter.getItemCount() - array.size(),
                                array.size());
                        runLayoutAnimation(arrivalsRecyclerView, R.anim.layout_animation_recycler_slide_short);
                    }

                    // Also reached when the flights array is missing or empty, because the array
                    // is then never filled. The list is hidden and the empty-list message shown.
                    if (array.size() == 0) {
                        txtNoData.setVisibility(View.VISIBLE);
                        arrivalsRecyclerView.setVisibility(View.GONE);
                    }
                }
                break;
            case REQ_GET_MORE_FLIGHTS_DEPARTURES:
                if ("0".equals(status)) {
                    JSONArray jsonArray = response.optJSONArray("flights");
                    // A missing or empty later page adds nothing and shows no message, so the
                    // items already shown stay as they are.
                    if (Util.notNullOrEmpty(jsonArray)) {
                        List<FlightInfoItem> temp = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            if (Util.notNullOrEmpty(jsonObject))
                                temp.add(new FlightInfoItem(jsonObject));
                        }
                        arrivalDepartureFlightInfoAdapter.addItems(temp);
                        arrivalDepartureFlightInfoAdapter.notifyItemRangeInserted(arrivalDepartureFlightInfoAdapter.getItemCount() - temp.size(),
                                temp.size());
                    }
                }
                break;
        }
    }

    private ArrivalDepartureFlightInfoAdapter.FlightItemClickHandler getFlightItemClickHandler() {
        return new ArrivalDepartureFlightInfoAdapter.FlightItemClickHandler() {
            @Override
            public View.OnClickListener onClick(ArrivalDepartureFlightInfoAdapter.FlightViewHolder holder, int position) {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Looks up the item by the position given when this listener was created
                        // for the row.
                        FlightInfoItem flightInfoItem = flightInfoItemList.get(position);
                        // The date passed to the detail screen is derived from the scheduled
                        // departure.
                        String date = Util.getOndate(flightInfoItem.getScheduled_departure());

                        // The analytics event is wrapped so that any exception there is only
                        // printed and does not stop the detail screen from opening.
                        try {
                            Bundle extras = DeparturesFragment.this.getAnalyticsBundle();
                            extras.putString("category", "departure");
                            extras.putString("source", flightInfoItem.getOrigin());
                            extras.putString("dest", flightInfoItem.getDest());
                            extras.putString("airline", flightInfoItem.getAirline());
                            // The expected departure is reported when present; otherwise the
                            // scheduled departure is used.
                            if (Util.notNullOrEmpty(flightInfoItem.getExpected_departure()))
                                extras.putString("date", flightInfoItem.getExpected_departure());
                            else
                                extras.putString("date", flightInfoItem.getScheduled_departure());
                            extras.putString("flight_id", flightInfoItem.getFlight_id());
                            AnalyticsHelper.raiseEvent("arr_dep_click", extras, DeparturesFragment.this.getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        FlightDetailFragment fragment = FlightDetailFragment.newInstance(FlightDetailFragment.TYPE_FROM_ID, date,
                                flightInfoItem.getFlight_id(), flightInfoItem.getOrigin(), flightInfoItem.getDest(), flightInfoItem.getExpected_arrival());
                        // The detail fragment is added rather than replacing this one, over
                        // R.id.main_content with slide animations. It goes on the back stack so
                        // Back removes it and returns to this list.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .add(R.id.main_content, fragment, "FlightDetailFragment")
                                .addToBackStack("zzz").commit();

                    }
                };
            }
        };
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Retry asks for page 1 again with the first-page tag, so the no-connection panel and
            // the empty-list handling apply to it.
            case R.id.btnRetry:
                fetchData(1, REQ_GET_FLIGHTS_DEPARTURES);
                break;
        }
    }
}
