/*
 * Replacement server (stand-in for the app's backend, which can't be had): the flight questions
 * of the home page, from data/questions.json; the answers are kept with the device's tracked
 * flight (Flights).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

class Questions {
    private final JsonObject mQuestions;
    private final Flights mFlights;

    Questions(File dataDir, Flights flights) throws IOException {
        mQuestions = ReplacementServer.load(dataDir, "questions.json").get(0).getAsJsonObject();
        mFlights = flights;
    }

    /**
     * The questions, for a device that has not answered them yet; else null.
     */
    JsonObject unanswered(String device) {
        return device.isEmpty() || mFlights.answered(device) ? null : mQuestions;
    }
}
