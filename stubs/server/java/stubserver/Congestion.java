/*
 * Replacement server (stand-in for the app's backend, which can't be had): waiting times at the
 * airports' checkpoints, grouped by terminal, from data/congestion.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

class Congestion {
    private final JsonArray mPoints;
    private final JsonArray mAirports;

    Congestion(File dataDir) throws IOException {
        mPoints = ReplacementServer.load(dataDir, "congestion.json");
        mAirports = ReplacementServer.load(dataDir, "airports.json");
    }

    /**
     * GET /api/getCongestionStatus?airportid=ID: one section per terminal with its checkpoints,
     * none for an airport without them; an unknown airport answers with status 404 in the body,
     * as the app's other endpoints do.
     */
    JsonObject status(String airportId) {
        Map<String, JsonArray> terminals = new LinkedHashMap<>();
        for (JsonElement element : mPoints) {
            JsonObject point = element.getAsJsonObject();
            if (ReplacementServer.str(point, "airportid").equals(airportId)) {
                int minutes = (int) ReplacementServer.num(point, "time");
                JsonObject row = new JsonObject();
                row.addProperty("location", ReplacementServer.str(point, "location"));
                row.addProperty("waitingTime", minutes + " Mins");
                row.addProperty("time", minutes);
                terminals.computeIfAbsent(ReplacementServer.str(point, "terminal"), name -> new JsonArray()).add(row);
            }
        }
        JsonObject answer = new JsonObject();
        if (ReplacementServer.find(mAirports, "airportid", airportId) == null) {
            answer.addProperty("status", 404);
            answer.addProperty("reason", "Unknown airport");
            return answer;
        }
        JsonArray response = new JsonArray();
        for (Map.Entry<String, JsonArray> terminal : terminals.entrySet()) {
            JsonObject section = new JsonObject();
            section.addProperty("name", terminal.getKey());
            section.add("data", terminal.getValue());
            response.add(section);
        }
        answer.addProperty("status", 200);
        answer.add("response", response);
        return answer;
    }
}
