/*
 * Replacement server, stores and products: a stand-in for the backend's store and product pages,
 * which can't be had here. GET /api/getRetailersDetailsV2 (a store with its outlets and tabs),
 * GET /api/getProductDetails (a product with its outlet and tabs), users' ratings, reviews and
 * replies (POST /api/submitComments, GET /api/getProductsUserComments), votes on them
 * (GET /api/submitVote), and a store's coupons (POST /api/collect, GET api/getCouponDetail), from
 * the seed data; comments and votes are kept in memory, coupons collected with My coupons' own.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.num;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

final class Stores {
    private final JsonArray mStores;
    private final JsonArray mProducts;
    private final JsonArray mAirports;
    private final JsonArray mFeed;
    private final List<JsonObject> mComments = new ArrayList<>();
    private final Coupons mCoupons;
    private final Wishlist mWishlist;

    Stores(File dataDir, Coupons coupons, Wishlist wishlist) throws IOException {
        mStores = ReplacementServer.stores(dataDir);
        mProducts = ReplacementServer.load(dataDir, "products.json");
        mAirports = ReplacementServer.load(dataDir, "airports.json");
        mFeed = ReplacementServer.load(dataDir, "feed.json");
        ReplacementServer.load(dataDir, "comments.json").forEach(comment -> mComments.add(comment.getAsJsonObject()));
        mCoupons = coupons;
        mWishlist = wishlist;
    }

    /**
     * GET /api/getRetailersDetailsV2?storeId: the store, its outlets, the users' average rating,
     * the listing page of its products and its tabs: About (with the user's own rating),
     * cashback, Comments, TripAdvisor's Reviews, the Coupons still valid (collected or not by the
     * user) and its products.
     */
    synchronized JsonObject store(Map<String, String> query) {
        JsonObject store = find(mStores, "id", param(query, "storeId"));
        if (store == null) {
            return null;
        }
        String user = ReplacementServer.userId(query);
        String id = str(store, "id");
        JsonObject detail = pick(store, "id", "storeName", "category", "status", "cashback", "isMenuItemsAvailable");
        detail.addProperty("type", (int) num(store, "type"));
        detail.addProperty("airportId", airportId(store));
        detail.addProperty("rating", average("retail", id));
        // The listing page of the store's products, where the feed has one.
        detail.addProperty("viewAllPageId", find(mFeed, "carousalId", "store-" + id) != null ? "store-" + id : "");
        detail.addProperty("operatingHours", store.has("openingHours") ? str(store, "openingHours") : "Open 24 hours");
        JsonArray images = new JsonArray();
        images.add(store.get("storeImage"));
        detail.add("storeImageList", images);
        JsonArray locations = ReplacementServer.outlets(store);
        for (JsonElement location : locations) {
            location.getAsJsonObject().add("retailer_id", store.get("id"));
        }
        detail.add("locations", locations);

        JsonArray tabs = new JsonArray();
        JsonArray about = new JsonArray();
        about.add(entry("des", "des", store.get("description")));
        about.add(entry("tags", "tags", new JsonPrimitive(String.join(",", strings(store.getAsJsonArray("retailerTags"))))));
        about.add(entry("loc", "loc", locations));
        about.add(rating("retail", id, user));
        tabs.add(tab("About", "About", "about", about));
        if (!str(store, "cashback").isEmpty()) {
            JsonArray cashback = new JsonArray();
            JsonObject des = new JsonObject();
            des.addProperty("type", "des");
            des.addProperty("des", str(store, "cashback") + " on every purchase at " + str(store, "storeName"));
            cashback.add(des);
            tabs.add(tab("cashback", "Cashback", "cashback", cashback));
        }
        tabs.add(tab("Comments", "Comments", "comments", commentsTab("retail", id, user)));
        if (store.has("tripAdvisor")) {
            JsonObject tripAdvisor = store.getAsJsonObject("tripAdvisor");
            JsonArray reviews = new JsonArray();
            reviews.add(entry("storeLink", "storeLink", tripAdvisor.get("link")));
            reviews.add(entry("totalCount", "totalCount", tripAdvisor.get("total")));
            reviews.add(entry("rev", "rev", tripAdvisor.get("reviews")));
            tabs.add(tab("Reviews", "Reviews", "reviews", reviews));
        }
        JsonArray coupons = new JsonArray();
        String now = LocalDateTime.now().format(Wishlist.DATE);
        for (JsonElement element : mCoupons.mCoupons) {
            JsonObject coupon = element.getAsJsonObject();
            if (str(coupon, "storeId").equals(id) && str(coupon.getAsJsonObject("validTillDate"), "date").compareTo(now) >= 0) {
                coupons.add(couponItem(coupon, user));
            }
        }
        if (coupons.size() > 0) {
            tabs.add(tab("Coupons", "Coupons", "couponItems", coupons));
        }
        JsonArray products = new JsonArray();
        for (JsonElement product : mProducts) {
            if (str(product.getAsJsonObject(), "storeId").equals(id)) {
                products.add(moreProduct(product.getAsJsonObject()));
            }
        }
        if (products.size() > 0) {
            tabs.add(tab("more_products", "Products", "moreProducts", products));
        }
        detail.add("tabs", tabs);
        return detail;
    }

    /**
     * GET /api/getProductDetails?productId: the product with its prices and images, whether it is
     * on the user's wishlist, and its tabs: About (description, features, the store selling it,
     * the user's own rating), Comments, specifications and similar products (same category, same
     * airport).
     */
    synchronized JsonObject product(Map<String, String> query) {
        JsonObject product = find(mProducts, "id", param(query, "productId"));
        if (product == null) {
            return null;
        }
        String user = ReplacementServer.userId(query);
        String id = str(product, "id");
        JsonObject store = find(mStores, "id", str(product, "storeId"));
        JsonObject meta = pick(product, "id", "title", "img", "category", "brand", "origPrice", "finalPrice", "cashback", "tag", "storeId");
        meta.add("imageVariants", product.has("imageVariants") ? product.get("imageVariants") : new JsonArray());
        meta.addProperty("discountVal", Math.round(100 * (num(product, "origPrice") - num(product, "finalPrice")) / num(product, "origPrice")));
        meta.addProperty("store", str(store, "storeName"));
        JsonObject answer = new JsonObject();
        answer.add("productMetaInfo", meta);
        answer.addProperty("addedToWishlist", !user.isEmpty() && mWishlist.mine(user, id) != null ? 1 : 0);

        JsonArray tabs = new JsonArray();
        JsonArray about = new JsonArray();
        about.add(entry("des", "des", product.has("description") ? product.get("description") : store.get("description")));
        about.add(entry("features", "features", product.has("features") ? product.get("features") : new JsonArray()));
        JsonObject outlet = pick(store, "id", "storeName", "locationName", "status");
        outlet.addProperty("airportId", airportId(store));
        JsonArray locations = new JsonArray();
        JsonObject location = pick(store, "locationName", "subLocation", "phoneNo");
        location.addProperty("id", (int) num(store, "id"));
        locations.add(location);
        outlet.add("locations", locations);
        JsonArray outlets = new JsonArray();
        outlets.add(outlet);
        about.add(entry("outlets", "outlets", outlets));
        about.add(rating("product", id, user));
        tabs.add(tab("About", "About", "about", about));
        tabs.add(tab("Comments", "Comments", "comments", commentsTab("product", id, user)));
        if (product.has("specifications")) {
            JsonObject specification = new JsonObject();
            specification.add("features", product.get("specifications"));
            JsonArray specifications = new JsonArray();
            specifications.add(specification);
            tabs.add(tab("specifications", "Specifications", "specifications", specifications));
        }
        JsonArray similar = new JsonArray();
        for (JsonElement element : mProducts) {
            JsonObject other = element.getAsJsonObject();
            JsonObject otherStore = find(mStores, "id", str(other, "storeId"));
            if (!str(other, "id").equals(id) && str(other, "category").equals(str(product, "category"))
                    && str(otherStore, "airport").equals(str(store, "airport"))) {
                similar.add(moreProduct(other));
            }
        }
        if (similar.size() > 0) {
            tabs.add(tab("more_products", "Similar", "moreProducts", similar));
        }
        answer.add("tabs", tabs);
        return answer;
    }

    /**
     * GET /api/getProductsUserComments?productId: the product's comments, most up-voted first
     * ("sortby" latest: newest first).
     */
    synchronized JsonArray productComments(Map<String, String> query) {
        return comments("product", param(query, "productId"), ReplacementServer.userId(query), param(query, "sortby"));
    }

    /**
     * POST /api/submitComments: with a comment_id, a reply to that comment; else the user's rating
     * of the store or product (type, type_id), with the review's text when one is given, which
     * replaces the user's earlier one.
     */
    synchronized JsonObject submit(Map<String, String> query, JsonObject body) {
        JsonObject posted = body.getAsJsonObject("comments");
        String user = ReplacementServer.userId(query);
        if (posted == null || user.isEmpty()) {
            return null;
        }
        String now = LocalDateTime.now().format(Wishlist.DATE);
        if (num(posted, "comment_id") > 0) {
            JsonObject comment = comment(str(posted, "comment_id"));
            if (comment == null || str(posted, "review_description").isEmpty()) {
                return null;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("username", str(posted, "user_name"));
            reply.addProperty("replyDescription", str(posted, "review_description"));
            reply.addProperty("updatedAt", now);
            comment.getAsJsonArray("replies").add(reply);
        } else {
            if (num(posted, "review_score") <= 0) {
                return null;
            }
            JsonObject comment = own(str(posted, "type"), str(posted, "type_id"), user);
            if (comment == null) {
                comment = new JsonObject();
                comment.addProperty("id", mComments.stream().mapToInt(c -> (int) num(c, "id")).max().orElse(0) + 1);
                comment.addProperty("type", str(posted, "type"));
                comment.addProperty("typeId", str(posted, "type_id"));
                comment.addProperty("userId", user);
                comment.addProperty("reviewTitle", "");
                comment.add("votes", new JsonObject());
                comment.add("replies", new JsonArray());
                mComments.add(comment);
            }
            comment.addProperty("userName", str(posted, "user_name"));
            comment.addProperty("reviewScore", num(posted, "review_score"));
            if (!str(posted, "review_title").isEmpty()) {
                comment.addProperty("reviewTitle", str(posted, "review_title"));
            }
            comment.addProperty("updatedAt", now);
        }
        return status(1);
    }

    /**
     * GET /api/submitVote?commentid&vote: the user's one vote on a comment, up (1) or down (-1);
     * status 0 when the user had voted on it already.
     */
    synchronized JsonObject vote(Map<String, String> query) {
        JsonObject comment = comment(param(query, "commentid"));
        String user = ReplacementServer.userId(query);
        if (comment == null || user.isEmpty()) {
            return null;
        }
        JsonObject votes = comment.getAsJsonObject("votes");
        if (votes.has(user)) {
            return status(0);
        }
        votes.addProperty(user, param(query, "vote").startsWith("-") ? -1 : 1);
        return status(1);
    }

    /**
     * POST /api/collect?storeid, body couponIds: the user collects the store's coupons that are
     * still valid (again is no change). Status 1 with the coupons and whether each is collected
     * now; 0 when none of them could be.
     */
    synchronized JsonObject collect(Map<String, String> query, JsonObject body) {
        String user = ReplacementServer.userId(query);
        if (user.isEmpty() || !body.has("couponIds")) {
            return null;
        }
        String now = LocalDateTime.now().format(Wishlist.DATE);
        Map<String, Boolean> collected = mCoupons.mCollected.computeIfAbsent(user, key -> new LinkedHashMap<>());
        JsonArray coupons = new JsonArray();
        for (JsonElement couponId : body.getAsJsonArray("couponIds")) {
            JsonObject coupon = find(mCoupons.mCoupons, "id", couponId.getAsString());
            if (coupon != null && str(coupon, "storeId").equals(param(query, "storeid"))
                    && str(coupon.getAsJsonObject("validTillDate"), "date").compareTo(now) >= 0) {
                collected.putIfAbsent(str(coupon, "id"), false);
                coupons.add(couponItem(coupon, user));
            }
        }
        JsonObject answer = status(coupons.size() > 0 ? 1 : 0);
        answer.add("coupons", coupons);
        return answer;
    }

    /**
     * GET api/getCouponDetail?couponid: the coupon, and whether the user collected it.
     */
    synchronized JsonObject coupon(Map<String, String> query) {
        JsonObject coupon = find(mCoupons.mCoupons, "id", param(query, "couponid"));
        if (coupon == null) {
            return null;
        }
        JsonObject details = coupon.deepCopy();
        details.addProperty("isCollected", collected(str(coupon, "id"), ReplacementServer.userId(query)));
        JsonObject answer = new JsonObject();
        answer.add("coupons", details);
        return answer;
    }

    private int collected(String couponId, String user) {
        Map<String, Boolean> collected = mCoupons.mCollected.get(user);
        return collected != null && collected.containsKey(couponId) ? 1 : 0;
    }

    /** A coupon as a store's Coupons tab lists it (CouponItem keys). */
    private JsonObject couponItem(JsonObject coupon, String user) {
        JsonObject item = pick(coupon, "id", "title", "subtitle", "code");
        item.add("store_id", coupon.get("storeId"));
        item.add("barcode_image_url", coupon.get("barcodeImageUrl"));
        item.add("valid_from_date", coupon.get("validFromDate"));
        item.add("valid_till_date", coupon.get("validTillDate"));
        item.add("instruction_to_use", coupon.get("instructionToUse"));
        item.addProperty("isCollected", collected(str(coupon, "id"), user));
        return item;
    }

    /** A Comments tab's one "comm" entry, newest first. */
    private JsonArray commentsTab(String type, String typeId, String user) {
        JsonObject comm = new JsonObject();
        comm.addProperty("type", "comm");
        comm.add("comm", comments(type, typeId, user, "latest"));
        JsonArray comments = new JsonArray();
        comments.add(comm);
        return comments;
    }

    /** The comments on a store or product, as Comm rows seen by the user. */
    private JsonArray comments(String type, String typeId, String user, String sortBy) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : mComments) {
            if (str(comment, "type").equals(type) && str(comment, "typeId").equals(typeId)) {
                found.add(comment);
            }
        }
        found.sort(sortBy.equals("latest") ? Comparator.comparing((JsonObject c) -> str(c, "updatedAt")).reversed()
                : Comparator.comparingInt((JsonObject c) -> -votes(c, 1)));
        JsonArray comms = new JsonArray();
        for (JsonObject comment : found) {
            JsonObject comm = pick(comment, "id", "userId", "userName", "reviewTitle", "reviewScore");
            comm.add("updatedAt", date(str(comment, "updatedAt")));
            comm.addProperty("upvote", votes(comment, 1));
            comm.addProperty("downvote", votes(comment, -1));
            comm.addProperty("count", votes(comment, 1));
            comm.addProperty("hasVoted", comment.getAsJsonObject("votes").has(user) ? 1 : 0);
            JsonArray replies = new JsonArray();
            for (JsonElement element : comment.getAsJsonArray("replies")) {
                JsonObject reply = pick(element.getAsJsonObject(), "username", "replyDescription");
                reply.add("updatedAt", date(str(element.getAsJsonObject(), "updatedAt")));
                replies.add(reply);
            }
            comm.add("replies", replies);
            comms.add(comm);
        }
        return comms;
    }

    private static int votes(JsonObject comment, int direction) {
        int count = 0;
        for (Map.Entry<String, JsonElement> vote : comment.getAsJsonObject("votes").entrySet()) {
            count += vote.getValue().getAsInt() == direction ? 1 : 0;
        }
        return count;
    }

    /** The average of the users' ratings, to one decimal; "" before any. */
    private String average(String type, String typeId) {
        double sum = 0;
        int count = 0;
        for (JsonObject comment : mComments) {
            if (str(comment, "type").equals(type) && str(comment, "typeId").equals(typeId) && num(comment, "reviewScore") > 0) {
                sum += num(comment, "reviewScore");
                count++;
            }
        }
        return count == 0 ? "" : String.format(Locale.ROOT, "%.1f", sum / count);
    }

    /** The rating row: with the user's own rating and review, once given. */
    private JsonObject rating(String type, String typeId, String user) {
        JsonObject rating = new JsonObject();
        rating.addProperty("type", "rating");
        JsonObject own = user.isEmpty() ? null : own(type, typeId, user);
        if (own != null) {
            JsonObject given = new JsonObject();
            given.addProperty("review_score", num(own, "reviewScore"));
            given.addProperty("review_title", str(own, "reviewTitle"));
            rating.add("rating", given);
        }
        return rating;
    }

    private JsonObject comment(String id) {
        for (JsonObject comment : mComments) {
            if (str(comment, "id").equals(id)) {
                return comment;
            }
        }
        return null;
    }

    private JsonObject own(String type, String typeId, String user) {
        for (JsonObject comment : mComments) {
            if (str(comment, "type").equals(type) && str(comment, "typeId").equals(typeId) && str(comment, "userId").equals(user)) {
                return comment;
            }
        }
        return null;
    }

    private JsonObject moreProduct(JsonObject product) {
        JsonObject store = find(mStores, "id", str(product, "storeId"));
        JsonObject more = pick(product, "id", "title", "img", "finalPrice", "origPrice", "storeId", "category");
        more.addProperty("store", str(store, "storeName"));
        more.addProperty("airportId", (int) num(find(mAirports, "code", str(store, "airport")), "airportid"));
        return more;
    }

    private String airportId(JsonObject store) {
        return str(find(mAirports, "code", str(store, "airport")), "airportid");
    }

    /** An entry of a tab's list (an About, a Review), of its type, with its value. */
    private static JsonObject entry(String type, String key, JsonElement value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.add(key, value);
        return entry;
    }

    private static JsonObject tab(String type, String displayName, String key, JsonArray items) {
        JsonObject tab = new JsonObject();
        tab.addProperty("type", type);
        tab.addProperty("displayName", displayName);
        tab.add(key, items);
        return tab;
    }

    private static JsonObject date(String date) {
        JsonObject updatedAt = new JsonObject();
        updatedAt.addProperty("date", date);
        return updatedAt;
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        array.forEach(element -> strings.add(element.getAsString()));
        return strings;
    }

    private static JsonObject status(int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }
}
