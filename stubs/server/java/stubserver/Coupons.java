/*
 * Replacement server, my coupons: a stand-in for the backend's GET /api/getMyCoupons, which can't
 * be had here. The coupons of data/coupons.json, each collected by the users it names; per user
 * the collected coupons keep their redeemed state in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.str;

final class Coupons {
    final JsonArray mCoupons;
    private final JsonArray mStores;
    private final JsonArray mAirports;
    /** By user: the ids of the coupons collected, in the order listed, and whether each is redeemed. */
    final Map<String, Map<String, Boolean>> mCollected = new HashMap<>();

    Coupons(File dataDir) throws IOException {
        mCoupons = ReplacementServer.load(dataDir, "coupons.json");
        mStores = ReplacementServer.load(dataDir, "stores.json");
        mAirports = ReplacementServer.load(dataDir, "airports.json");
        for (JsonElement element : mCoupons) {
            JsonObject coupon = element.getAsJsonObject();
            for (JsonElement user : coupon.remove("collectedBy").getAsJsonArray()) {
                mCollected.computeIfAbsent(user.getAsString(), key -> new LinkedHashMap<>()).put(str(coupon, "id"), false);
            }
        }
    }

    /**
     * The user's coupons at the stores of airportid, paged by count and page, with their stores
     * and states (expired, upcoming, redeemed). type=redeemed first turns the coupon couponid
     * redeemed or back; type=removed first drops it from the user's coupons.
     */
    synchronized JsonObject myCoupons(Map<String, String> query) {
        String user = ReplacementServer.userId(query);
        if (user.isEmpty()) {
            return null;
        }
        Map<String, Boolean> collected = mCollected.computeIfAbsent(user, key -> new LinkedHashMap<>());
        String couponId = param(query, "couponid");
        if (collected.containsKey(couponId) && param(query, "type").equals("redeemed")) {
            collected.put(couponId, !collected.get(couponId));
        } else if (param(query, "type").equals("removed")) {
            collected.remove(couponId);
        }
        String now = LocalDateTime.now().format(Wishlist.DATE);
        JsonArray shown = new JsonArray();
        for (Map.Entry<String, Boolean> entry : collected.entrySet()) {
            JsonObject coupon = find(mCoupons, "id", entry.getKey()).deepCopy();
            JsonObject store = find(mStores, "id", str(coupon, "storeId"));
            if (str(find(mAirports, "code", str(store, "airport")), "airportid").equals(param(query, "airportid"))) {
                coupon.addProperty("storeName", str(store, "storeName"));
                coupon.addProperty("storeImage", str(store, "logo"));
                coupon.addProperty("isRedeemed", entry.getValue() ? 1 : 0);
                coupon.addProperty("isExpired", str(coupon.getAsJsonObject("validTillDate"), "date").compareTo(now) < 0 ? 1 : 0);
                coupon.addProperty("isUpcoming", str(coupon.getAsJsonObject("validFromDate"), "date").compareTo(now) > 0 ? 1 : 0);
                shown.add(coupon);
            }
        }
        int count = Integer.parseInt(param(query, "count"));
        int page = Integer.parseInt(param(query, "page"));
        JsonArray coupons = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(shown.size(), page * count); i++) {
            coupons.add(shown.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("coupons", coupons);
        return answer;
    }
}
