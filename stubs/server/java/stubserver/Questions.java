/*
 * Replacement server (stand-in for the app's backend, which can't be had): the flight questions
 * of the home page, from data/questions.json, and each device's answers, kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Questions {
    private final JsonObject mQuestions;
    private final Map<String, JsonArray> mAnswers = new ConcurrentHashMap<>();

    Questions(File dataDir) throws IOException {
        mQuestions = ReplacementServer.load(dataDir, "questions.json").get(0).getAsJsonObject();
    }

    /**
     * The questions, for a device that has not answered them yet; else null.
     */
    JsonObject unanswered(String device) {
        return device.isEmpty() || mAnswers.containsKey(device) ? null : mQuestions;
    }

    /**
     * POST /api/saveTrackFlight?device=ID&flightid=...&ondate=... with body {"qnaResp": [...]}:
     * keeps the answers of the device with the flight they were given for.
     */
    JsonObject save(Map<String, String> query, JsonObject body) {
        JsonArray answers = mAnswers.computeIfAbsent(ReplacementServer.param(query, "device"), device -> new JsonArray());
        for (JsonElement response : body.getAsJsonArray("qnaResp")) {
            JsonObject stored = response.getAsJsonObject().deepCopy();
            stored.addProperty("flightid", ReplacementServer.param(query, "flightid"));
            stored.addProperty("ondate", ReplacementServer.param(query, "ondate"));
            answers.add(stored);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        return answer;
    }
}
