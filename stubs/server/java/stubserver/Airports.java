/*
 * Replacement server (stand-in for the app's backend, which can't be had): the airport search,
 * GET /api/getAirportList, over data/airports.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Airports {
    private final JsonArray mAirports;

    Airports(File dataDir) throws IOException {
        mAirports = ReplacementServer.load(dataDir, "airports.json");
    }

    /**
     * The airports whose name, code or city holds the text (all of them for no text), nearest
     * first when a position (lat, lon) is given.
     */
    JsonObject search(String text, String lat, String lon) {
        String wanted = text.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : mAirports) {
            JsonObject airport = element.getAsJsonObject();
            String words = String.join("\n", ReplacementServer.str(airport, "name"), ReplacementServer.str(airport, "code"),
                    ReplacementServer.str(airport, "city")).toLowerCase(Locale.ROOT);
            if (words.contains(wanted)) {
                found.add(airport);
            }
        }
        if (!lat.isEmpty() && !lon.isEmpty()) {
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lon);
            found.sort(Comparator.comparingDouble(airport -> ReplacementServer.angle(airport, latitude, longitude)));
        }
        JsonArray result = new JsonArray();
        for (JsonObject airport : found) {
            result.add(ReplacementServer.allAirport(airport));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("result", result);
        return answer;
    }
}
