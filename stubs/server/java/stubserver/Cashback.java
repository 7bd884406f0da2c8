/*
 * Replacement server (stand-in for the app's backend, which can't be had): a user's cashback,
 * POST /api/getPoints, from the transactions in data/cashback.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

final class Cashback {
    private final JsonArray mUsers;

    Cashback(File dataDir) throws IOException {
        mUsers = ReplacementServer.load(dataDir, "cashback.json");
    }

    /**
     * The balance of the user (profile id; a user without transactions has none): credits that
     * are available less what was withdrawn, with a page of the history.
     */
    JsonObject points(String userId, int page, int count) {
        JsonObject user = new JsonObject();
        for (JsonElement element : mUsers) {
            if (ReplacementServer.str(element.getAsJsonObject(), "profileid").equals(userId)) {
                user = element.getAsJsonObject();
            }
        }
        JsonArray history = user.has("history") ? user.getAsJsonArray("history") : new JsonArray();
        double available = 0;
        for (JsonElement element : history) {
            JsonObject transaction = element.getAsJsonObject();
            if (ReplacementServer.str(transaction, "type").equals("debit")) {
                available -= ReplacementServer.num(transaction, "points");
            } else if (ReplacementServer.str(transaction, "status").equals("AVAILABLE")) {
                available += ReplacementServer.num(transaction, "points");
            }
        }
        JsonArray shown = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(history.size(), page * count); i++) {
            shown.add(history.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("available", available);
        answer.addProperty("canWithdraw", available > 0 ? 1 : 0);
        answer.addProperty("currency", user.has("currency") ? ReplacementServer.str(user, "currency") : "₹");
        answer.addProperty("totalCount", history.size());
        answer.add("cashbackHistory", shown);
        answer.add("tabs", new JsonArray());
        return answer;
    }
}
