/*
 * Replacement server, place search: a stand-in for the place-search service (autocomplete and
 * place details), which can't be had here. Answers from the places in data/places.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

final class Places {
    private final JsonArray mPlaces;

    Places(File dataDir) throws IOException {
        mPlaces = ReplacementServer.load(dataDir, "places.json");
    }

    /**
     * The places whose name or address holds the input, ignoring case.
     */
    JsonObject autocomplete(String input) {
        String text = input.toLowerCase(Locale.ROOT);
        JsonArray predictions = new JsonArray();
        for (JsonElement element : mPlaces) {
            JsonObject place = element.getAsJsonObject();
            String name = str(place, "name");
            String address = str(place, "address");
            if (!text.isEmpty() && (name + "\n" + address).toLowerCase(Locale.ROOT).contains(text)) {
                JsonObject prediction = new JsonObject();
                prediction.addProperty("placeId", str(place, "id"));
                prediction.addProperty("primaryText", name);
                prediction.addProperty("secondaryText", address);
                prediction.addProperty("fullText", name + ", " + address);
                predictions.add(prediction);
            }
        }
        JsonObject result = new JsonObject();
        result.add("predictions", predictions);
        return result;
    }

    /**
     * Null when no place has the id.
     */
    JsonObject details(String placeId) {
        for (JsonElement element : mPlaces) {
            if (str(element.getAsJsonObject(), "id").equals(placeId)) {
                JsonObject result = new JsonObject();
                result.add("place", pick(element.getAsJsonObject(), "id", "name", "address", "lat", "lng"));
                return result;
            }
        }
        return null;
    }
}
