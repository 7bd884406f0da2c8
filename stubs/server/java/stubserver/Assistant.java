/*
 * Replacement server, assistant: a stand-in for the backend's POST /api/gethomepage?pageType=assistant,
 * which can't be had here. Takes a device through its next tracked flight from the airport step by
 * step (data/assistant.json): each step's rows are filled from the flight (Flights) and the airport,
 * its stores and products are the airport's home rows (HomePage), and its button asks for the next
 * step. Without such a flight the device gets the step that asks for one.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.num;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

/**
 * Picks the step by its order in assistant.json: the chosen step is the last one whose status
 * matches, its button carries the next step's status so that posting that value back advances by
 * one step, and a step without a button ends the assistant.
 */
final class Assistant {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    private final JsonArray mAirports;
    private final JsonArray mSteps;
    private final Flights mFlights;
    private final HomePage mHomePage;

    Assistant(File dataDir, Flights flights, HomePage homePage) throws IOException {
        mAirports = ReplacementServer.load(dataDir, "airports.json");
        mSteps = ReplacementServer.load(dataDir, "assistant.json");
        mFlights = flights;
        mHomePage = homePage;
    }

    /**
     * The step that the body's status (the last button's value) names, the first when none does.
     */
    JsonObject answer(Map<String, String> query, JsonObject body) {
        JsonObject airport = find(mAirports, "airportid", param(query, "airportid"));
        // An unknown or missing airportid falls back to the first airport in airports.json.
        if (airport == null) {
            airport = mAirports.get(0).getAsJsonObject();
        }
        JsonObject flight = mFlights.upcoming(str(body, "userDeviceId"), str(airport, "code"));
        int index = 0;
        for (int i = 0; i < mSteps.size(); i++) {
            String status = str(mSteps.get(i).getAsJsonObject(), "status");
            if (flight == null ? status.equals("no_flight") : status.equals(str(body, "status"))) {
                index = i;
            }
        }
        JsonObject step = mSteps.get(index).getAsJsonObject();
        Map<String, String> values = new HashMap<>();
        values.put("airport", str(airport, "city"));
        JsonObject upcoming = flight != null ? upcoming(flight, values) : null;

        JsonArray rows = new JsonArray();
        for (JsonElement element : step.getAsJsonArray("rows")) {
            JsonObject config = element.getAsJsonObject();
            if (config.has("carousalId")) {
                rows.add(homeRow(str(airport, "code"), str(config, "carousalId"), (int) num(config, "limit")));
            } else {
                // Every {name} in the row's texts gets its value, so "Gate {gate}" with gate B12
                // becomes "Gate B12"; a name with no value, such as a flight field when there is
                // no flight, stays as written.
                JsonObject row = fill(config, values).getAsJsonObject();
                if (str(row, "type").equals("upcoming_flight")) {
                    row.add("upcomingFlight", upcoming);
                }
                rows.add(row);
            }
        }
        JsonObject assistant = new JsonObject();
        assistant.addProperty("buttonText", str(step, "button"));
        assistant.addProperty("buttonValue", step.has("button") ? str(mSteps.get(index + 1).getAsJsonObject(), "status") : "");
        assistant.addProperty("exitAssistant", step.has("button") ? 0 : 1);
        JsonObject result = new JsonObject();
        result.addProperty("pageType", "assistant");
        result.add("selectedTabItems", rows);
        result.add("assistant", assistant);
        return result;
    }

    /**
     * The flight's card, and the texts' values for it.
     */
    private JsonObject upcoming(JsonObject flight, Map<String, String> values) {
        JsonObject origin = flight.getAsJsonObject("originAirport");
        JsonObject destination = flight.getAsJsonObject("destinationAirport");
        LocalDateTime departure = LocalDateTime.parse(str(origin, "expected_dep"), TIME);
        values.put("flight", str(flight, "flight_id"));
        values.put("city", str(destination, "city"));
        values.put("terminal", str(origin, "terminal"));
        values.put("gate", str(origin, "gate"));
        values.put("departure", departure.format(CLOCK));
        values.put("boarding", departure.minusMinutes(Flights.BOARDING_MINUTES).format(CLOCK));
        JsonObject upcoming = new JsonObject();
        upcoming.addProperty("id", str(flight, "trackid"));
        upcoming.addProperty("flight_no", str(flight, "flight_id"));
        upcoming.addProperty("legid", str(flight, "flightLegId"));
        upcoming.addProperty("src", str(origin, "origin"));
        upcoming.addProperty("dest", str(destination, "dest"));
        upcoming.addProperty("airline_logo", str(flight.getAsJsonObject("airline"), "airline_logo"));
        upcoming.addProperty("dept_date_time_seconds", str(origin, "expected_dep"));
        upcoming.addProperty("arr_date_time_seconds", str(destination, "expected_arr"));
        upcoming.addProperty("srcAirportTimeZone", str(find(mAirports, "code", str(origin, "origin")), "timeZoneRegionName"));
        upcoming.add("airport", pick(find(mAirports, "code", str(destination, "dest")),
                "city", "country", "image", "latitude", "longitude", "timeZoneRegionName", "weather"));
        return upcoming;
    }

    /**
     * The home row of the airport with this carousel id, its first stores or products.
     */
    private JsonObject homeRow(String code, String carouselId, int limit) {
        Map<String, String> query = new HashMap<>();
        query.put("airport", code);
        query.put("carouselId", carouselId);
        query.put("perPage", String.valueOf(limit));
        JsonObject listing = mHomePage.answer(query, new JsonObject()).getAsJsonArray("selectedTabItems").get(0).getAsJsonObject();
        JsonObject row = pick(listing, "type", "displayName", "carousalId", "gmrRetailers", "products");
        // show_more is 1 only when the listing's totalCount is greater than the limit asked for.
        row.addProperty("show_more", num(listing, "totalCount") > limit ? 1 : 0);
        return row;
    }

    // A copy with {name} in its texts replaced by the values.
    private static JsonElement fill(JsonElement element, Map<String, String> values) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> copy.add(entry.getKey(), fill(entry.getValue(), values)));
            return copy;
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            for (Map.Entry<String, String> value : values.entrySet()) {
                text = text.replace("{" + value.getKey() + "}", value.getValue());
            }
            return new JsonPrimitive(text);
        }
        return element;
    }
}
