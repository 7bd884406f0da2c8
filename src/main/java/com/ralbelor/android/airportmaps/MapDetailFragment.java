/*
 * Displays one AirportMapsResult, passed in the arguments bundle, as a map page in a WebView, and
 * lets the user switch between its levels. selectedFilter holds the current level name and
 * mSelectedValue holds the value exchanged with the bottom sheet. Both the bottom-sheet callback
 * and the dialog's click handler update this state and then call loadMapUrlInWebView, which finds
 * the URL by level name and reloads. loadMapUrlInWebView reads views through getView(), so it may
 * run only after onCreateView has returned the layout.
 */
package com.ralbelor.android.airportmaps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.adapters.FilterListRecyclerAdapter;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.pojoentities.AirportMaps;
import com.ralbelor.android.pojoentities.AirportMapsResult;
import com.ralbelor.android.utils.Util;

import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link MapDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MapDetailFragment extends BaseFragment implements TerminalBottomSheetFragment.SelectAreaOrLocationListener {

    /**
     * Bundle key shared by newInstance, which writes the result, and onCreate, which reads it;
     * changing only one side loses the data.
     */
    private static final String AIRPORT_MAPS_RESULT = "param1";
    private AirportMapsResult airportMapsResult;

    private FilterListRecyclerAdapter filterListRecyclerAdapter;
    /**
     * Level name of the map on screen. It is null until loadMapUrlInWebView falls back to the
     * first map's level, and it is also the subtitle text.
     */
    private String selectedFilter;
    /**
     * Value the bottom sheet returns with each selection and receives back when it is reopened; it
     * starts at 0 before any selection.
     */
    private int mSelectedValue = 0;

    public MapDetailFragment() {

    }

    /**
     * Passing the result through arguments lets the fragment manager rebuild the fragment with the
     * same data after recreation.
     */
    public static MapDetailFragment newInstance(AirportMapsResult param1) {
        MapDetailFragment fragment = new MapDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(AIRPORT_MAPS_RESULT, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            airportMapsResult = getArguments().getParcelable(AIRPORT_MAPS_RESULT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.webView);

        // Sets the page up for a large map image: a wide viewport with overview mode fits it to
        // the screen, an initial scale of 50 shows it at half size, pinch zoom is on, and file
        // access is off.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.clearCache(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(50);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Tapping the filter row opens the bottom sheet with the current mSelectedValue, and only
        // when the result has filters.
        view.findViewById(R.id.llFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.notNullOrEmpty(airportMapsResult.getFilters())) {
                    openTerminalFragment(mSelectedValue, airportMapsResult.getFilters());
                }
            }
        });
        // 5 * 1024 * 1024 = 5,242,880 bytes of application cache, stored in the app's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        webView.getSettings().setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (!Util.isNetworkConnected(getContext())) {
            // offline: prefer cached content
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Runs after the settings above so that the first load uses them; getView() is already set
        // because onCreateView has returned.
        loadMapUrlInWebView();

        // The row is hidden only when the list exists and is empty; a null list leaves it visible.
        if (airportMapsResult.getFilters() != null && airportMapsResult.getFilters().size() <= 0) {
            getView().findViewById(R.id.llFilter).setVisibility(View.GONE);
        }
        TextView textView = this.getView().findViewById(R.id.txtTitle);
        textView.setText(getString(R.string.map_filter_title));
    }

    /**
     * When a level is selected, it scans every map and takes the image URL whose level name equals
     * that level, ignoring case and letting the last match win, so "level 1" finds "Level 1". With
     * no level selected, it loads the first map and records that map's level as the selection.
     */
    public void loadMapUrlInWebView() {
        String url = "";
        if (Util.notNullOrEmpty(selectedFilter)) {
            for (AirportMaps airportMaps : airportMapsResult.getAirportMaps()) {
                if (airportMaps.getLevelName().equalsIgnoreCase(selectedFilter)) {
                    url = airportMaps.getImageUrl();
                }
            }
        } else {
            if (Util.notNullOrEmpty(airportMapsResult.getAirportMaps())) {
                url = airportMapsResult.getAirportMaps().get(0).getImageUrl();
                selectedFilter = airportMapsResult.getAirportMaps().get(0).getLevelName();
            }
        }
        TextView textView = this.getView().findViewById(R.id.txtSubTitle);
        textView.setText(selectedFilter);

        WebView webView = this.getView().findViewById(R.id.webView);
        webView.loadUrl(url);
    }

    /**
     * Shows the filters in a full-width dialog at the bottom of the screen. Picking a filter
     * stores the level, dismisses the dialog, marks the filter in the adapter and reloads the map.
     */
    public void showFilterDialog() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.select_filter_layout, null);
        Context context = getContext();
        final AlertDialog airportSelectDialog = new AlertDialog.Builder(context).setView(view).create();

        view.findViewById(R.id.cvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                airportSelectDialog.dismiss();
            }
        });

        // Window features must be requested before the dialog installs its content, which happens
        // in show().
        airportSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        airportSelectDialog.setCanceledOnTouchOutside(false);
        airportSelectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        airportSelectDialog.show();

        // Copying the current attributes first keeps the window's other settings while width,
        // height and animation are replaced.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(airportSelectDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.customslide;
        airportSelectDialog.getWindow().setAttributes(lp);
        airportSelectDialog.getWindow().setGravity(Gravity.BOTTOM);

        // Looked up after show() because the AlertDialog installs its content view when it is
        // first shown; before that the lookup finds nothing.
        RecyclerView filtersRecyclerView = airportSelectDialog.findViewById(R.id.filtersRecyclerView);
        filtersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // no divider after the last item
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };
        filtersRecyclerView.addItemDecoration(dividerItemDecoration);
        FilterListRecyclerAdapter.OnFilterListClickListener onFilterListClickListener = new FilterListRecyclerAdapter.OnFilterListClickListener() {

            @Override
            public void onClick(String selectedFilter) {
                MapDetailFragment.this.selectedFilter = selectedFilter;
                airportSelectDialog.dismiss();
                filterListRecyclerAdapter.setSelectedFilter(MapDetailFragment.this.selectedFilter);
                loadMapUrlInWebView();
            }
        };
        // A new adapter is built each time the dialog opens, and any earlier selection is restored
        // on it.
        filterListRecyclerAdapter = new FilterListRecyclerAdapter(airportMapsResult.getFilters(), onFilterListClickListener);
        if (Util.notNullOrEmpty(selectedFilter)) {
            filterListRecyclerAdapter.setSelectedFilter(selectedFilter);
        }
        filtersRecyclerView.setAdapter(filterListRecyclerAdapter);
    }

    private void openTerminalFragment(int selectedValue, List<String> filters) {
        if (filters != null && filters.size() > 0) {
            TerminalBottomSheetFragment terminalBottomSheetFragment = TerminalBottomSheetFragment.newInstance(filters, selectedValue);
            terminalBottomSheetFragment.show(getChildFragmentManager(), "TerminalBottomSheetFragment");
        }
    }

    @Override
    public void onAreaOrLocationSelected(String area, int selectedValue) {
        selectedFilter = area;
        mSelectedValue = selectedValue;
        loadMapUrlInWebView();
    }
}
