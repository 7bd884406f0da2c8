/*
 * Replacement server, cabs: a stand-in for the backend's /cabapi endpoints and the cab providers
 * behind them (their sign-in page and their sandbox), which can't be had here. The services, their
 * products and drivers come from data/cabs.json; fares are computed from the distance between the
 * pick-up and drop points; issued tokens and rides are kept in memory, a ride moving through its
 * states as the sandbox is told to move it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.ReplacementServer.num;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

final class Cabs {
    private static final List<String> STATES = Arrays.asList("processing", "accepted", "arriving", "in_progress",
            "rider_canceled", "completed");
    private static final List<String> WITH_DRIVER = Arrays.asList("accepted", "arriving", "in_progress", "completed");
    private static final List<String> STARTED = Arrays.asList("in_progress", "rider_canceled", "completed");
    private static final double CAB_SPEED_KMH = 25;

    private final JsonArray mServices;
    /** Sign-in codes and access tokens, each to the service that issued it. */
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    private final Map<String, String> mTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mRides = new ConcurrentHashMap<>();

    Cabs(File dataDir) throws IOException {
        mServices = ReplacementServer.load(dataDir, "cabs.json");
    }

    /**
     * GET /cabapi/getcabservices?lat&lon[&dest_lat&dest_lon]: the services that serve the pick-up
     * point, and the drop point in the same area when one is given.
     */
    JsonArray services(Map<String, String> query) {
        JsonArray answer = new JsonArray();
        double[] start = point(query, "lat", "lon");
        double[] end = param(query, "dest_lat").isEmpty() ? start : point(query, "dest_lat", "dest_lon");
        for (JsonElement element : mServices) {
            JsonObject service = element.getAsJsonObject();
            if (serves(service, start, end)) {
                answer.add(pick(service, "name", "displayname"));
            }
        }
        return answer;
    }

    /**
     * GET /cabapi/getproducts?start_lat&start_lon[&end_lat&end_lon]&src: the service's products at
     * the pick-up point, with a fare range for the trip, or the minimum fare without a drop point.
     */
    JsonArray products(Map<String, String> query) {
        JsonArray answer = new JsonArray();
        JsonObject service = service(param(query, "src"));
        double[] start = point(query, "start_lat", "start_lon");
        if (service == null || !serves(service, start, start)) {
            return answer;
        }
        boolean trip = !param(query, "end_lat").isEmpty();
        double km = trip ? km(start, point(query, "end_lat", "end_lon")) : 0;
        for (JsonElement element : service.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            JsonObject row = pick(product, "productId", "displayName");
            row.addProperty("estimatedTime", (int) num(product, "eta"));
            long fare = Math.round(Math.max(num(product, "minimum"), num(product, "base") + num(product, "per_km") * km));
            row.addProperty("estimate", trip ? "₹" + fare + "-" + Math.round(fare * 1.15) : "₹" + fare + " minimum");
            answer.add(row);
        }
        return answer;
    }

    /**
     * GET /cabapi/getauthurl?src: the service's sign-in page, a plain form.
     */
    String signInPage(String src) {
        JsonObject service = service(src);
        if (service == null) {
            return "<html><body><p>Unknown cab service</p></body></html>";
        }
        return "<html><body><h1>Sign in to " + str(service, "displayname") + "</h1>"
                + "<form action=\"/cabapi/authorize\"><input type=\"hidden\" name=\"src\" value=\"" + str(service, "name") + "\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    /**
     * GET /cabapi/authorize?src: signs the user in; the address the service then redirects to,
     * with a one-time code, or null for an unknown service.
     */
    String authorize(String src) {
        if (service(src) == null) {
            return null;
        }
        String code = UUID.randomUUID().toString();
        mCodes.put(code, src);
        return "/cabapi/getaccesstoken?src=" + src + "&code=" + code;
    }

    /**
     * GET /cabapi/getaccesstoken?code: the access token for a one-time code, given once.
     */
    JsonObject accessToken(String code) {
        String src = mCodes.remove(code);
        if (src == null) {
            return error(400, "Unknown or used code");
        }
        String token = UUID.randomUUID().toString();
        mTokens.put(token, src);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        return answer;
    }

    /**
     * GET /cabapi/requestride: a ride of one of the service's products, for a token it issued;
     * the ride has no state until the sandbox moves it.
     */
    JsonObject requestRide(Map<String, String> query) {
        String src = param(query, "src");
        if (!src.equals(mTokens.get(param(query, "token")))) {
            return error(401, "The cab account is not signed in");
        }
        JsonObject service = service(src);
        JsonObject product = null;
        for (JsonElement element : service.getAsJsonArray("products")) {
            if (str(element.getAsJsonObject(), "productId").equals(param(query, "product_id"))) {
                product = element.getAsJsonObject();
            }
        }
        double[] start = point(query, "start_lat", "start_lon");
        if (product == null || !serves(service, start, start)) {
            return error(404, "No ride of this kind here");
        }
        double[] end = param(query, "end_lat").isEmpty() ? start : point(query, "end_lat", "end_lon");
        JsonObject ride = new JsonObject();
        ride.addProperty("src", src);
        ride.addProperty("token", param(query, "token"));
        ride.addProperty("productId", str(product, "productId"));
        ride.addProperty("start_lat", start[0]);
        ride.addProperty("start_lon", start[1]);
        ride.addProperty("end_lat", end[0]);
        ride.addProperty("end_lon", end[1]);
        ride.addProperty("cab_status", "");
        String id = UUID.randomUUID().toString();
        mRides.put(id, ride);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "processing");
        answer.addProperty("request_id", id);
        return answer;
    }

    /**
     * GET /cabapi/getstatusupdates?src&resid&token: the ride's state, status 0 while it has none;
     * with a driver, where the driver and the drop point are.
     */
    JsonObject statusUpdate(Map<String, String> query) {
        JsonObject ride = ride(param(query, "resid"), param(query, "token"));
        if (ride == null) {
            return error(404, "No such ride");
        }
        String state = str(ride, "cab_status");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", state.isEmpty() ? 0 : 200);
        answer.addProperty("cab_status", state);
        if (WITH_DRIVER.contains(state)) {
            answer.add("details", details(ride, state.equals("accepted")));
        }
        return answer;
    }

    /**
     * GET /cabapi/cancelride?src&resid&token: cancels a ride that hasn't started.
     */
    JsonObject cancel(Map<String, String> query) {
        JsonObject ride = ride(param(query, "resid"), param(query, "token"));
        if (ride == null) {
            return error(404, "No such ride");
        }
        if (STARTED.contains(str(ride, "cab_status"))) {
            return error(409, "The ride has started or ended");
        }
        ride.addProperty("cab_status", "rider_canceled");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("cab_status", "rider_canceled");
        return answer;
    }

    /**
     * PUT /v1.2/sandbox/requests/ID with {"status"} and the ride's token as bearer: the provider's
     * sandbox moves the ride to that state, unless it was cancelled or completed.
     */
    JsonObject sandboxPut(String id, String authorization, JsonObject body) {
        JsonObject ride = mRides.get(id);
        if (ride == null || !("Bearer " + str(ride, "token")).equals(authorization)) {
            return error(404, "No such ride");
        }
        String state = str(body, "status");
        if (!STATES.contains(state)) {
            return error(400, "Unknown ride state");
        }
        if (str(ride, "cab_status").equals("rider_canceled") || str(ride, "cab_status").equals("completed")) {
            return error(409, "The ride has ended");
        }
        ride.addProperty("cab_status", state);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("cab_status", state);
        return answer;
    }

    private JsonObject ride(String id, String token) {
        JsonObject ride = mRides.get(id);
        return ride != null && str(ride, "token").equals(token) ? ride : null;
    }

    /**
     * The driver, the car, where the driver is (on the way: north-east of the pick-up point,
     * heading there; else at it) and the drop point.
     */
    private JsonObject details(JsonObject ride, boolean onTheWay) {
        JsonObject driver = service(str(ride, "src")).getAsJsonObject("driver");
        double[] pickup = {num(ride, "start_lat"), num(ride, "start_lon")};
        double[] at = onTheWay ? new double[]{pickup[0] + 0.01, pickup[1] + 0.01} : pickup;
        JsonObject location = new JsonObject();
        location.addProperty("latitude", at[0]);
        location.addProperty("longitude", at[1]);
        location.addProperty("bearing", onTheWay ? 225 : 0);
        JsonObject eta = new JsonObject();
        eta.addProperty("eta", (int) Math.ceil(km(at, pickup) / CAB_SPEED_KMH * 60));
        JsonObject destination = new JsonObject();
        destination.addProperty("latitude", num(ride, "end_lat"));
        destination.addProperty("longitude", num(ride, "end_lon"));
        JsonObject details = new JsonObject();
        details.add("driver", pick(driver, "name", "phone_number", "rating", "picture_url"));
        details.add("vehicle", pick(driver, "make", "model"));
        details.add("pickup", eta);
        details.add("location", location);
        details.add("destination", destination);
        return details;
    }

    private JsonObject service(String name) {
        for (JsonElement element : mServices) {
            if (str(element.getAsJsonObject(), "name").equals(name)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Whether one of the service's areas holds both points.
     */
    private static boolean serves(JsonObject service, double[] start, double[] end) {
        for (JsonElement element : service.getAsJsonArray("areas")) {
            JsonObject area = element.getAsJsonObject();
            double[] centre = {num(area, "lat"), num(area, "lon")};
            if (km(centre, start) <= num(area, "radius_km") && km(centre, end) <= num(area, "radius_km")) {
                return true;
            }
        }
        return false;
    }

    private static double[] point(Map<String, String> query, String lat, String lon) {
        try {
            return new double[]{Double.parseDouble(param(query, lat)), Double.parseDouble(param(query, lon))};
        } catch (NumberFormatException e) {
            return new double[]{Double.NaN, Double.NaN};
        }
    }

    /**
     * The great-circle distance in km.
     */
    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject error(int status, String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("reason", reason);
        return answer;
    }
}
