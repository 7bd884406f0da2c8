// Stand-in for the old Play services Places GeoDataApi (play-services-places, which no registry
// here serves): asks the replacement server's place search, at the base URL in the system
// property "ralbelor.server", on a background thread, and delivers the result on the main looper:
//   GET <server>/api/places/autocomplete?input=TEXT
//       -> {"predictions":[{"placeId","primaryText","secondaryText","fullText"}]}
//   GET <server>/api/places/details?placeId=ID -> {"place":{"id","name","address","lat","lng"}}
// Without the property, or when the request fails, the result has a failure status.
package com.google.android.gms.location.places;

import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoDataApi {

    GeoDataApi() {
    }

    /**
     * The server searches by text alone; the bounds and the filter (the app passes none) are not
     * sent.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
            String query, LatLngBounds bounds, Object filter) {
        return new Request<AutocompletePredictionBuffer>("/api/places/autocomplete?input=" + encode(query)) {
            @Override
            AutocompletePredictionBuffer parse(JSONObject response) throws JSONException {
                JSONArray array = response.getJSONArray("predictions");
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject prediction = array.getJSONObject(i);
                    predictions.add(new AutocompletePrediction(prediction.getString("placeId"),
                            prediction.getString("fullText")));
                }
                return new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions);
            }

            @Override
            protected AutocompletePredictionBuffer createFailedResult(Status status) {
                return new AutocompletePredictionBuffer(status, Collections.<AutocompletePrediction>emptyList());
            }
        }.start();
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        return new Request<PlaceBuffer>("/api/places/details?placeId=" + encode(placeId)) {
            @Override
            PlaceBuffer parse(JSONObject response) throws JSONException {
                JSONObject place = response.getJSONObject("place");
                return new PlaceBuffer(Status.RESULT_SUCCESS, Collections.singletonList(
                        new Place(new LatLng(place.getDouble("lat"), place.getDouble("lng")))));
            }

            @Override
            protected PlaceBuffer createFailedResult(Status status) {
                return new PlaceBuffer(status, Collections.<Place>emptyList());
            }
        }.start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A GET to the server on its own thread; the parsed answer, or a failed result, is delivered
     * to the result callback on the main looper.
     */
    private abstract static class Request<R extends Result> extends BasePendingResult<R> {

        private final String mPath;

        Request(String path) {
            super(Looper.getMainLooper());
            mPath = path;
        }

        Request<R> start() {
            new Thread(() -> {
                R result;
                try {
                    result = parse(new JSONObject(get(mPath)));
                } catch (IOException | JSONException e) {
                    result = createFailedResult(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString()));
                }
                setResult(result);
            }).start();
            return this;
        }

        abstract R parse(JSONObject response) throws JSONException;

        private static String get(String path) throws IOException {
            String server = System.getProperty("ralbelor.server");
            if (server == null) {
                throw new IOException("No place search server: ralbelor.server is not set");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        }
    }
}
