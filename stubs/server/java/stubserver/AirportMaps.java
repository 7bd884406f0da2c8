/*
 * Replacement server (stand-in for the app's backend, which can't be had): the airports' maps
 * from data/maps.json, one entry per map type with an image per level.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

final class AirportMaps {
    private final JsonArray mMaps;
    private final JsonArray mAirports;

    AirportMaps(File dataDir) throws IOException {
        mMaps = ReplacementServer.load(dataDir, "maps.json");
        mAirports = ReplacementServer.load(dataDir, "airports.json");
    }

    /**
     * GET /api/getAirportMaps?airportid=ID: the airport's map types, each with its levels and
     * the level names to choose from; an airport without maps gets an empty list, an unknown
     * airport none (not found).
     */
    JsonArray list(String airportId) {
        if (find(mAirports, "airportid", airportId) == null) {
            return null;
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : mMaps) {
            JsonObject entry = element.getAsJsonObject();
            if (str(entry, "airportid").equals(airportId)) {
                JsonObject result = pick(entry, "type", "maps");
                JsonArray filters = new JsonArray();
                for (JsonElement level : entry.getAsJsonArray("maps")) {
                    filters.add(str(level.getAsJsonObject(), "levelName"));
                }
                result.add("filters", filters);
                answer.add(result);
            }
        }
        return answer;
    }
}
