/*
 * Replacement server (stand-in for the app's backend, which can't be had): a user's cashback,
 * POST /api/getPoints, from the transactions in data/cashback.json and the info links in
 * data/cashback_links.json. Withdrawals to PayPal are recorded in memory as debits; the payout
 * itself is a plain stand-in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.str;

final class Cashback {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH);

    private final JsonArray mUsers;
    private final JsonArray mStores;
    private final JsonArray mLinks;
    private final JsonArray mRates;

    Cashback(File dataDir, JsonArray rates) throws IOException {
        mUsers = ReplacementServer.load(dataDir, "cashback.json");
        mStores = ReplacementServer.load(dataDir, "stores.json");
        mLinks = ReplacementServer.load(dataDir, "cashback_links.json");
        mRates = rates;
    }

    /**
     * The balance of the user (profile id; a user without transactions has none): credits that
     * are available less what was withdrawn, with a page of the history. command=home adds the
     * info links; command=detailed keeps the transactions of the body's filters.Category (a
     * store's category, or "Withdrawal") and offers the categories as a filter; command=debit
     * first withdraws cashback-points to the PayPal id receiver, refused (no answer) above the
     * balance. A request from no user gets no answer.
     */
    synchronized JsonObject answer(Map<String, String> query, JsonObject body) {
        String userId = ReplacementServer.userId(query);
        if (userId.isEmpty()) {
            return null;
        }
        JsonObject user = find(mUsers, "profileid", userId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("profileid", userId);
            user.add("history", new JsonArray());
            mUsers.add(user);
        }
        JsonArray history = user.getAsJsonArray("history");
        double available = 0;
        for (JsonElement element : history) {
            JsonObject transaction = element.getAsJsonObject();
            if (ReplacementServer.str(transaction, "type").equals("debit")) {
                available -= ReplacementServer.num(transaction, "points");
            } else if (ReplacementServer.str(transaction, "status").equals("AVAILABLE")) {
                available += ReplacementServer.num(transaction, "points");
            }
        }
        String command = param(query, "command");
        // Amounts are kept in rupees; the answer goes out in the currency asked for, and so comes the amount to withdraw.
        JsonObject rate = find(mRates, "code", param(query, "currency"));
        double perRupee = rate != null ? ReplacementServer.num(rate, "perRupee") : 1;
        String currency = rate != null ? str(rate, "symbol") : user.has("currency") ? str(user, "currency") : "₹";
        JsonObject answer = new JsonObject();
        if (command.equals("debit")) {
            BigDecimal asked = new BigDecimal(param(query, "cashback-points"));
            // Up to the balance as shown, to the cent.
            if (asked.signum() <= 0 || asked.doubleValue() > available * perRupee + 0.005 || param(query, "receiver").isEmpty()) {
                return null;
            }
            double amount = Math.min(Math.round(asked.doubleValue() / perRupee * 100) / 100.0, available);
            String now = LocalDateTime.now().format(DATE);
            JsonObject debit = new JsonObject();
            debit.addProperty("transaction_id", "CB-" + (history.size() + 1001));
            debit.addProperty("type", "debit");
            debit.addProperty("points", amount);
            debit.addProperty("store", "Withdrawal");
            debit.addProperty("added_at", now);
            debit.addProperty("redeemed_at", now);
            debit.addProperty("status", "REDEEMED");
            debit.addProperty("price", 0);
            JsonArray withDebit = new JsonArray();
            withDebit.add(debit);
            withDebit.addAll(history);
            user.add("history", withDebit);
            history = withDebit;
            available -= amount;
            answer.addProperty("additionalDetails", currency + asked.stripTrailingZeros().toPlainString()
                    + " is on its way to " + param(query, "receiver") + " by PayPal.");
        }
        JsonObject filters = body.has("filters") ? body.getAsJsonObject("filters") : new JsonObject();
        String category = command.equals("detailed") ? str(filters, "Category") : "";
        JsonArray kept = new JsonArray();
        Map<String, Integer> categories = new LinkedHashMap<>();
        for (JsonElement element : history) {
            String of = category(element.getAsJsonObject());
            categories.merge(of, 1, Integer::sum);
            if (category.isEmpty() || category.equals(of)) {
                kept.add(element);
            }
        }
        int page = Integer.parseInt(param(query, "page"));
        int count = Integer.parseInt(param(query, "count"));
        JsonArray shown = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(kept.size(), page * count); i++) {
            shown.add(kept.get(i));
        }
        answer.addProperty("status", 200);
        answer.addProperty("available", available);
        answer.addProperty("canWithdraw", available > 0 ? 1 : 0);
        answer.addProperty("currency", currency);
        answer.addProperty("totalCount", kept.size());
        answer.add("cashbackHistory", shown);
        answer.add("tabs", command.equals("detailed") ? new JsonArray() : mLinks);
        JsonArray filterList = new JsonArray();
        if (command.equals("detailed")) {
            JsonArray facets = new JsonArray();
            categories.forEach((name, number) -> {
                JsonObject facet = new JsonObject();
                facet.addProperty("name", name);
                facet.addProperty("count", number);
                facets.add(facet);
            });
            JsonObject filter = new JsonObject();
            filter.addProperty("displayName", "Category");
            filter.add("facets", facets);
            filterList.add(filter);
        }
        answer.add("filters", filterList);
        return answer;
    }

    private String category(JsonObject transaction) {
        JsonObject store = find(mStores, "id", str(transaction, "store_id"));
        return store != null ? str(store, "category") : "Withdrawal";
    }
}
