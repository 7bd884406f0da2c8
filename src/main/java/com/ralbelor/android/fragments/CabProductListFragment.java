/*
 * Lists the ride products of one cab service for a start point and an optional destination, and
 * turns a tap on a product into either a ride request or an authorization step. newInstance packs
 * the service and coordinates into arguments, onCreate reads them back, and onViewCreated starts
 * the product fetch. The JSON array reply reaches setUI, which fills the RecyclerView with an
 * adapter that reports taps back to onClick. onClick looks up a token saved under the service name
 * in the "cab_tokens" preferences: with a token it requests a ride, and a "processing" reply opens
 * a status screen; without one it opens an authorization page. On each resume, checkForAccessURL
 * reads a flag and a URL from the application object and, when both are set, fetches the access
 * token, which setUI stores under the service name.
 */
package com.ralbelor.android.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.CabStatusFragment;
import com.ralbelor.android.activities.WebActivity;
import com.ralbelor.android.adapters.CabProductListingRecyclerAdapter;
import com.ralbelor.android.entities.CabProduct;
import com.ralbelor.android.entities.CabSevice;
import com.ralbelor.android.utils.Util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CabProductListFragment extends BaseFragment implements CabProductListingRecyclerAdapter.OnProductClickListener {
    /**
     * Compared case-insensitively with the ride reply's "status"; only this value opens the status
     * screen.
     */
    private static final String STATUS_PROCESSING = "processing";
    /**
     * Request tags travel with each request and come back to setUI and onError, whose switches
     * route each reply by them.
     */
    public static final String REQUEST_GET_PRODUCTS = "get_products";
    public static final String REQUEST_GET_ACCESS_TOKEN = "REQUEST_GET_ACCESS_TOKEN";
    public static final String REQUEST_RIDE = "get_ride";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String PARAM_SRC = "src";
    public static final String PARAM_LAT = "lat";
    public static final String PARAM_LON = "lon";
    public static final String PARAM_DEST_LAT = "dest_lat";
    public static final String PARAM_DEST_LON = "dest_lon";

    /**
     * The service shown here; its name keys the stored token and is sent as "src" on every
     * request.
     */
    CabSevice cabSevice;

    RecyclerView recyclerView;
    View progBar, llNoConnection;
    /**
     * Coordinates are kept as the strings passed in; when the destination values are null or
     * empty, requests leave out the end point.
     */
    String lat, lon, destLat, destLon;
    /**
     * Created in onViewCreated, shown by getAccessToken and dismissed by both token callbacks.
     */
    private ProgressDialog dialog;
    /**
     * Taken in onCreate; setUI uses it to write the token preferences.
     */
    private Context appContext;

    public CabProductListFragment() {
        // Required empty public constructor
    }

    /**
     * The service goes in with putSerializable, so CabSevice must be Serializable; all five values
     * survive fragment recreation through the arguments.
     */
    public static CabProductListFragment newInstance(CabSevice cabSevice, String lat,
                                                     String lon, String destLat, String destLon) {
        CabProductListFragment fragment = new CabProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_SRC, cabSevice);
        args.putString(PARAM_LAT, lat);
        args.putString(PARAM_LON, lon);
        args.putString(PARAM_DEST_LAT, destLat);
        args.putString(PARAM_DEST_LON, destLon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getContext().getApplicationContext();
        // When no arguments were set, every field stays null; newInstance always sets them.
        if (getArguments() != null) {
            cabSevice = (CabSevice) getArguments().getSerializable(PARAM_SRC);
            lat = getArguments().getString(PARAM_LAT);
            lon = getArguments().getString(PARAM_LON);
            destLat = getArguments().getString(PARAM_DEST_LAT);
            destLon = getArguments().getString(PARAM_DEST_LON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cab_product_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progBar = view.findViewById(R.id.progBar);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvProducts);
        // No adapter yet; setUI attaches one once products arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Retry repeats the same product request with the same coordinates.
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProducts();
            }
        });

        Window window = getActivity().getWindow();
        // set FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog = new ProgressDialog(getActivity());
        getProducts();
    }

    public void getProducts() {
        // Example: lat "12.9", lon "77.6" and no destination give start_lat=12.9, start_lon=77.6
        // and src set to the service name, on top of the default params; end_lat and end_lon are
        // added only when Util.notNullOrEmpty accepts both destination values.
        HashMap<String, String> param = Util.getDefaultParams(getContext());
        param.put("start_lat", lat);
        param.put("start_lon", lon);
        if (Util.notNullOrEmpty(destLat, destLon)) {
            param.put("end_lat", destLat);
            param.put("end_lon", destLon);
        }
        param.put("src", cabSevice.getName());
        // The progress and no-connection views are passed as weak references, so the pending
        // request does not keep them from being collected.
        makeServerGetRequestForJSONArray("https://api2.backend.example/cabapi/getproducts" + Util.getQueryStringFromHashMap(param), Arrays.asList(new WeakReference<View>(progBar)), Arrays.asList(new WeakReference<View>(llNoConnection)), null, REQUEST_GET_PRODUCTS, Constants.NETWORK_TIMEOUT_DURATION);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the flag set in onViewCreated, so other screens on the same activity get a normal
        // status bar.
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setUI(JSONArray response, String REQUEST_TAG, Object... optionalParam) {
        super.setUI(response, REQUEST_TAG, optionalParam);
        switch (REQUEST_TAG) {
            case REQUEST_GET_PRODUCTS:
                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic List<CabProduct> type, so
                // Gson builds CabProduct elements rather than maps.
                Type listType = new TypeToken<List<CabProduct>>() {
                }.getType();
                List<CabProduct> products = gson.fromJson(response.toString(), listType);
                // A fresh adapter is made on each successful fetch, so a retry replaces the whole
                // list; this fragment is its click listener.
                CabProductListingRecyclerAdapter productListingRecyclerAdapter = new CabProductListingRecyclerAdapter(products, this);
                recyclerView.setAdapter(productListingRecyclerAdapter);
                break;


        }
    }

    @Override
    public void setUI(JSONObject response, String REQUEST_TAG, Object... optionalParam) {
        super.setUI(response, REQUEST_TAG, optionalParam);
        switch (REQUEST_TAG) {
            case REQUEST_GET_ACCESS_TOKEN:

                if (dialog != null) {
                    dialog.dismiss();
                }
                // The token is passed through Util.encrypt and stored under the service name;
                // onClick reads the same file and key and applies Util.decrypt.
                SharedPreferences sharedTokenKeys = appContext.getSharedPreferences(
                        "cab_tokens", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedTokenKeys.edit();
                editor.putString(cabSevice.getName(), Util.encrypt(response.optString("access_token")));
                // apply writes to disk in the background, but the new value is visible at once to
                // later reads of these preferences.
                editor.apply();
                break;

            case REQUEST_RIDE:
                // Missing fields become empty strings, so a reply without a status is ignored like
                // any status other than processing.
                String status = response.optString("status", "");
                String requestId = response.optString("request_id", "");
                if (status.equalsIgnoreCase(STATUS_PROCESSING)) {

                    // The reply can arrive after the fragment is detached; a null activity skips
                    // the transaction.
                    if (getActivity() != null) {
                        // The status screen is added over this list and put on the back stack, so
                        // Back returns here.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(R.id.fragmentContainer,
                                        CabStatusFragment.newInstance(requestId, cabSevice.getName()),
                                        "")
                                .addToBackStack(null)
                                .commit();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(CabProduct product) {
        // Same preferences file and key that setUI writes after a token fetch.
        SharedPreferences accessToken = getActivity().getSharedPreferences(
                "cab_tokens", Context.MODE_PRIVATE);
        if (Util.notNullOrEmpty(accessToken.getString(cabSevice.getName(), ""))) {
            HashMap<String, String> param = Util.getDefaultParams(getContext());
            param.put("start_lat", lat);
            param.put("start_lon", lon);
            param.put("start_lon", lon);
            if (Util.notNullOrEmpty(destLat, destLon)) {
                param.put("end_lat", destLat);
                param.put("end_lon", destLon);
            }
            param.put("token", Util.decrypt(accessToken.getString(cabSevice.getName(), "")));
            param.put("product_id", product.getProductId());
            param.put("src", cabSevice.getName());
            makeServerGetRequestForJSONObject("https://api2.backend.example/cabapi/requestride" + Util.getQueryStringFromHashMap(param), null, null, null, REQUEST_RIDE);

        } else {
            HashMap<String, String> param = Util.getDefaultParams(getContext());
            param.put("start_lat", lat);
            param.put("start_lon", lon);
            param.put("src", cabSevice.getName());
            // Without a token, the authorization address is built from the start point and
            // service, passed through Util.serverUrl, and opened in WebActivity.
            String url= Util.serverUrl("https://api2.backend.example/cabapi/getauthurl" + Util.getQueryStringFromHashMap(param));
            getActivity().startActivity(new Intent(getContext(), WebActivity.class)
                    .putExtra("url",url));
        }
    }


    /**
     * Runs on every resume; the state flag is cleared before the fetch so one flag set leads to
     * one token request.
     */
    public void checkForAccessURL() {
        GmrApplication application = (GmrApplication) getActivity().getApplicationContext();
        if (application.isCabAccessTokenState() && Util.notNullOrEmpty(application.getCabAccessTokenUrl())) {
            application.getCabAccessTokenUrl();
            application.setCabAccessTokenState(false);
            getAccessToken();
        }
    }

    /**
     * Shows the progress dialog and fetches the token from the URL kept on the application object;
     * the reply comes back to setUI or onError under REQUEST_GET_ACCESS_TOKEN.
     */
    public void getAccessToken() {
        dialog.setMessage("Doing something, please wait.");
        dialog.show();

        GmrApplication application = (GmrApplication) getActivity().getApplicationContext();
        String url = application.getCabAccessTokenUrl();
        makeServerGetRequestForJSONObject(url, null, null, null, REQUEST_GET_ACCESS_TOKEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkForAccessURL();

    }

    @Override
    public void onError(VolleyError volleyError, String REQUEST_TAG, Object... optionalParam) {
        super.onError(volleyError, REQUEST_TAG, optionalParam);
        switch (REQUEST_TAG) {
            // The dialog is dismissed first; Retry calls getAccessToken again with the same stored
            // URL, and Cancel only closes the alert.
            case REQUEST_GET_ACCESS_TOKEN:

                if (dialog != null) {
                    dialog.dismiss();
                }
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setMessage(getString(R.string.timeout_error_msg));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getAccessToken();
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
                break;
            // A failed ride request only shows a toast; the product list stays as it was.
            case REQUEST_RIDE:
                Toast.makeText(getActivity(), "Sorry Could not contact to any ride at moment", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
