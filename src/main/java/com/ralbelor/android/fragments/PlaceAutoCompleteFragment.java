/*
 * Lets the user search for a place by typing into a toolbar search view, and shows either Google
 * Places autocomplete predictions or previously chosen places in one RecyclerView. Typed text goes
 * to getPredictions, which refills the shared list mPlaceAutoCompleteList from the Places API. An
 * empty query reloads saved history through a background loader into the same list. Tapping an
 * item saves it and looks up its coordinates by place id. The coordinates go to the host
 * activity's listener, and then the fragment pops itself off the back stack. The GoogleApiClient
 * is built and connected in onViewCreated and disconnected in onDestroyView.
 */
package com.ralbelor.android.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.PlaceAutoCompleteRecyclerAdapter;
import com.ralbelor.android.entities.PlaceAutoCompleteItem;
import com.ralbelor.android.interfaces.CabPlaceAutoCompleteSelectListener;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Use the {@link PlaceAutoCompleteFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlaceAutoCompleteFragment extends BaseFragmentWithToolBar implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, PlaceAutoCompleteRecyclerAdapter.PlaceItemClickListener {

    /**
     * Southwest and northeast corners of the rectangle that biases every autocomplete request made
     * in getPredictions.
     */
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(23.63936, 68.14712), new LatLng(28.20453, 97.34466));
    private GoogleApiClient googleApiClient;
    private ProgressBar mProgressBar;
    RecyclerView mAutoCompleteRecyclerView;

    /**
     * Backing list owned by the fragment and shared with the adapter, which keeps the same
     * reference. Predictions and history both clear and refill it in place, so whichever result
     * arrives last is what the list shows.
     */
    private ArrayList<PlaceAutoCompleteItem> mPlaceAutoCompleteList = new ArrayList<>();
    PlaceAutoCompleteRecyclerAdapter mPlaceAutoCompleteAdapter;
    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    CabPlaceAutoCompleteSelectListener cabPlaceAutoCompleteSelectListener;

    public PlaceAutoCompleteFragment() {
        // Required empty public constructor
    }


    public static PlaceAutoCompleteFragment newInstance() {
        PlaceAutoCompleteFragment fragment = new PlaceAutoCompleteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_auto_complete, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new client is built for each view, paired with the disconnect in onDestroyView.
        // Requests are sent to it without waiting for onConnected.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Places.GEO_DATA_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();
        mProgressBar = (ProgressBar) view.findViewById(R.id.progBar);
        mAutoCompleteRecyclerView = (RecyclerView) view.findViewById(R.id.rvPlaces);

        mAutoCompleteRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPlaceAutoCompleteAdapter =
                new PlaceAutoCompleteRecyclerAdapter(mPlaceAutoCompleteList,this);
        mAutoCompleteRecyclerView.setAdapter(mPlaceAutoCompleteAdapter);
        // Hidden until a prediction or place lookup is in flight.
        mProgressBar.setVisibility(View.GONE);
        // History is shown first, before the user types anything.
        loadHistory();
        // The menu is inflated straight into the fragment's own toolbar, so the search view is set
        // up here as well as in onCreateOptionsMenu.
        getToolbar().inflateMenu(R.menu.toolbar_menu_gmr);
        setToolabrItems(getToolbar().getMenu());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setToolabrItems(menu);
    }

    public void setToolabrItems(Menu menu) {
        // onCreateOptionsMenu can run before the view exists or after detach. The search setup
        // needs both the activity and the view, so it is skipped in those cases.
        if (getActivity() == null || getView() == null) return;
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);
        final androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        // Turning off iconified mode right after iconifiedByDefault(true) opens the search field
        // at once, ready for input.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setQueryHint(getResources().getString(R.string.enter_name_hint));
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Dismiss soft keyboard
                searchView.onActionViewCollapsed();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke with non-empty text fires a new prediction request. Clearing the
                // text back to empty (for example "ab" then "") brings back the saved history.
                if (Util.notNullOrEmpty(s))
                    getPredictions(s);
                else {
                    loadHistory();
                }
                return true;
            }

        });
        searchView.setOnCloseListener(new androidx.appcompat.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Passing false clears the text without submitting it. The clear still triggers
                // onQueryTextChange with "", which reloads the history.
                searchView.setQuery("", false);
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.requestFocusFromTouch();
                searchView.onActionViewExpanded();
                // Returning true consumes the close event, so the default collapse does not happen
                // and the field stays expanded after the steps above.
                return true;
            }
        });
    }

    private void getPredictions(String query) {
        // The spinner is hidden again only inside the result callback.
        mProgressBar.setVisibility(View.VISIBLE);
        if (googleApiClient != null) {
            PendingResult<AutocompletePredictionBuffer> result =
                    Places.GeoDataApi.getAutocompletePredictions(googleApiClient, query,
                            BOUNDS_INDIA, null);
            result.setResultCallback(new ResultCallback<AutocompletePredictionBuffer>() {
                @Override
                public void onResult(@NonNull AutocompletePredictionBuffer autocompletePredictions) {
                    mProgressBar.setVisibility(View.GONE);
                    // On a failed status the buffer is released and the list keeps its previous
                    // contents.
                    if (!autocompletePredictions.getStatus().isSuccess()) {
                        autocompletePredictions.release();
                    } else {
                        autocompletePredictions.getCount();
                        Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
                        // The list is cleared only after a successful result, so earlier rows stay
                        // visible while a request is pending.
                        mPlaceAutoCompleteList.clear();
                        while (iterator.hasNext()) {

                            AutocompletePrediction prediction = iterator.next();
                            PlaceAutoCompleteItem item = new PlaceAutoCompleteItem();
                            // A null style argument returns the full text without any styling
                            // spans.
                            String name = prediction.getFullText(null).toString();
                            item.setPlaceName(name);
                            String id = prediction.getPlaceId();
                            item.setPlaceId(id);

                            mPlaceAutoCompleteList.add(item);
                        }
                        // The name and id have already been copied into items, so the buffer can
                        // be released before the adapter is notified.
                        autocompletePredictions.release();
                        mPlaceAutoCompleteAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onPlaceItemCliked(PlaceAutoCompleteItem item){
        // The item is saved before the lookup, whether or not the lookup later succeeds.
        item.save();
        getPlaceByIdAndSentResult(item);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves a place id to coordinates and hands them to the host listener.
     */
    private void getPlaceByIdAndSentResult(PlaceAutoCompleteItem item){
        Places.GeoDataApi
                .getPlaceById(googleApiClient, item.getPlaceId())
                .setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(@NonNull PlaceBuffer places) {
                        // The callback can arrive after the fragment has been removed. In that
                        // case the buffer is released and no UI or listener call is made.
                        if(getActivity() == null|| !isAdded() || getView() == null){
                            places.release();
                            return;
                        }
                        mProgressBar.setVisibility(View.GONE);
                            LatLng coordiantes = null;
                            // Only the first place in the buffer is used. The listener is called
                            // only when the status succeeded and at least one place came back.
                            if (places != null && places.getStatus() .isSuccess() && places.getCount() > 0 && places.get(0) != null) {
                                coordiantes = places.get(0).getLatLng();
                                if(cabPlaceAutoCompleteSelectListener!= null){
                                    cabPlaceAutoCompleteSelectListener.onPlaceSelected(item.getPlaceName(),coordiantes.latitude,coordiantes.longitude);
                                    // The inclusive pop removes the back stack entry named
                                    // "PlaceAutoCompleteFragment" and every entry added above it.
                                    getActivity().getSupportFragmentManager().popBackStack("PlaceAutoCompleteFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                }
                            }

                        places.release();
                    }
                });
    }

    /**
     * Static, so it holds no reference to the fragment. It reads saved items on a background
     * thread.
     */
    private static class PlaceHistoryLoader extends AsyncTaskLoader<List<PlaceAutoCompleteItem>> {
        public PlaceHistoryLoader(Context context) {
            super(context);
        }

        @Override
        public List<PlaceAutoCompleteItem> loadInBackground() {
            List<PlaceAutoCompleteItem> items = PlaceAutoCompleteItem.getAll();
            for (PlaceAutoCompleteItem item : items) {
                // Every history item gets type 0 before delivery, whatever value was stored.
                item.setType(0);
            }
            return  items;
        }

        /**
         * Called when there is new data to deliver to the client.
         * @param data
         */
        @Override
        public void deliverResult(List<PlaceAutoCompleteItem> data) {
            super.deliverResult(data);
        }


    }

    private void loadHistory(){
        mPlaceAutoCompleteList.clear();
        // Loader id 1 is registered on the activity's LoaderManager, not the fragment's, so the
        // loader can outlive this fragment's view.
        getActivity().getSupportLoaderManager().initLoader(1, getArguments(), new LoaderManager.LoaderCallbacks<List<PlaceAutoCompleteItem>>() {
            @Override
            public Loader<List<PlaceAutoCompleteItem>> onCreateLoader(int id, Bundle args) {
                return  (new PlaceHistoryLoader(getContext()));
            }
            @Override
            public void onLoadFinished(@NonNull Loader<List<PlaceAutoCompleteItem>> loader, List<PlaceAutoCompleteItem> items) {
                // The list is cleared again here because predictions may have filled it while the
                // loader ran.
                mPlaceAutoCompleteList.clear();
                mPlaceAutoCompleteList.addAll(items);
                mAutoCompleteRecyclerView.getAdapter().notifyDataSetChanged();
            }
            @Override
            public void onLoaderReset(@NonNull Loader<List<PlaceAutoCompleteItem>> loader) {

            }
        }).forceLoad();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement CabPlaceAutoCompleteSelectListener. Any other host
        // makes attachment fail with a RuntimeException.
        if (context instanceof CabPlaceAutoCompleteSelectListener) {
            cabPlaceAutoCompleteSelectListener = (CabPlaceAutoCompleteSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMoreFiltersListFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cabPlaceAutoCompleteSelectListener = null;
    }
}
