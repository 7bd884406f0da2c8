/*
 * Replacement server, wishlist: a stand-in for the backend's wishlists, which can't be had here.
 * GET /api/getWishlist (a user's items, or the public items of the user's friends),
 * GET /api/addToWishlist (add, and with type= scope, remove, purchased, exclude) and
 * GET /api/wishlistDetail (an item, and type=tag to tag a friend on it), seeded from
 * data/wishlist.json with the products and stores of the seed data, kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.num;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.str;

final class Wishlist {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private final List<JsonObject> mItems = new ArrayList<>();
    private final JsonArray mProducts;
    private final JsonArray mStores;
    private final JsonArray mAirports;
    private final Friends mFriends;
    private int mAdded;

    Wishlist(File dataDir, Friends friends) throws IOException {
        ReplacementServer.load(dataDir, "wishlist.json").forEach(item -> mItems.add(item.getAsJsonObject()));
        mProducts = ReplacementServer.load(dataDir, "products.json");
        mStores = ReplacementServer.load(dataDir, "stores.json");
        mAirports = ReplacementServer.load(dataDir, "airports.json");
        mFriends = friends;
    }

    /**
     * The user's items, newest first, or with type=friends_items the public items of the user's
     * friends that the user has not hidden; paged by count and page.
     */
    synchronized JsonObject list(Map<String, String> query) {
        String user = ReplacementServer.userId(query);
        if (user.isEmpty()) {
            return null;
        }
        boolean friendsItems = param(query, "type").equals("friends_items");
        JsonArray shown = new JsonArray();
        for (JsonObject item : mItems) {
            String owner = str(item, "profileid");
            if (friendsItems ? mFriends.areFriends(user, owner) && num(item, "isPublic") > 0 && !has(item, "excludedBy", user)
                    : owner.equals(user)) {
                JsonObject product = product(item);
                JsonObject row = new JsonObject();
                row.addProperty("id", str(item, "id"));
                row.addProperty("productId", str(item, "productId"));
                row.addProperty("productTitle", str(product, "title"));
                row.addProperty("storeId", str(product, "storeId"));
                row.addProperty("store", str(store(product), "storeName"));
                row.addProperty("image", str(product, "img"));
                row.addProperty("isPublic", (int) num(item, "isPublic"));
                row.addProperty("isActive", product != null ? 1 : 0);
                row.addProperty("userName", mFriends.name(owner));
                row.add("createdAt", date(str(item, "createdAt")));
                shown.add(row);
            }
        }
        int count = Integer.parseInt(param(query, "count"));
        int page = Integer.parseInt(param(query, "page"));
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(shown.size(), page * count); i++) {
            items.add(shown.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("wishlistItem", items);
        return answer;
    }

    /**
     * No type adds the product to the user's wishlist (is_public); type=scope makes the user's
     * item of that product public or not, type=remove removes it; type=purchased marks the item
     * wishlistid (the user's own or a friend's public one) as bought by the user, type=exclude
     * hides a friend's item from the user. Status 1 when done, 0 when there was nothing to do.
     */
    synchronized JsonObject act(Map<String, String> query) {
        String user = ReplacementServer.userId(query);
        String type = param(query, "type");
        JsonObject item = type.equals("purchased") || type.equals("exclude") ? byId(param(query, "wishlistid"))
                : mine(user, param(query, "productid"));
        boolean done = false;
        switch (type) {
            case "":
                done = !user.isEmpty() && item == null && find(mProducts, "id", param(query, "productid")) != null;
                if (done) {
                    item = new JsonObject();
                    item.addProperty("id", "n" + (++mAdded));
                    item.addProperty("profileid", user);
                    item.addProperty("productId", param(query, "productid"));
                    item.addProperty("isPublic", param(query, "is_public").equals("1") ? 1 : 0);
                    item.addProperty("createdAt", LocalDateTime.now().format(DATE));
                    mItems.add(0, item);
                }
                break;
            case "scope":
                done = item != null;
                if (done) {
                    item.addProperty("isPublic", param(query, "is_public").equals("1") ? 1 : 0);
                }
                break;
            case "remove":
                done = item != null && mItems.remove(item);
                break;
            case "purchased":
                done = visible(item, user) && !has(item, "purchasedBy", user);
                if (done) {
                    list(item, "purchasedBy").add(user);
                    list(item, "purchasedOn").add(LocalDateTime.now().format(DATE));
                }
                break;
            case "exclude":
                done = item != null && mFriends.areFriends(user, str(item, "profileid")) && !has(item, "excludedBy", user);
                if (done) {
                    list(item, "excludedBy").add(user);
                }
                break;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", done ? 1 : 0);
        return answer;
    }

    /**
     * The item wishlistid as its owner or a friend sees it (status 0 when it is gone or neither
     * may see it; only isPublic for a friend when it is private); type=tag first tags the owner's
     * friend named by friends on it.
     */
    synchronized JsonObject detail(Map<String, String> query) {
        String user = ReplacementServer.userId(query);
        JsonObject item = byId(param(query, "wishlistid"));
        JsonObject answer = new JsonObject();
        if (!visible(item, user) && (item == null || !mFriends.areFriends(user, str(item, "profileid")))) {
            answer.addProperty("status", 0);
            return answer;
        }
        String owner = str(item, "profileid");
        String friend = param(query, "friends");
        if (param(query, "type").equals("tag") && owner.equals(user) && mFriends.areFriends(user, friend) && !has(item, "tagged", friend)) {
            list(item, "tagged").add(friend);
        }
        JsonObject wishlist = new JsonObject();
        wishlist.addProperty("isPublic", (int) num(item, "isPublic"));
        if (visible(item, user)) {
            JsonObject product = product(item);
            JsonObject store = store(product);
            JsonObject airport = find(mAirports, "code", str(store, "airport"));
            double origPrice = num(product, "origPrice");
            double price = num(product, "finalPrice");
            wishlist.addProperty("productid", str(item, "productId"));
            wishlist.addProperty("storeId", str(product, "storeId"));
            wishlist.addProperty("title", str(product, "title"));
            wishlist.addProperty("airportId", str(airport, "airportid"));
            wishlist.addProperty("origprice", String.valueOf((int) origPrice));
            wishlist.addProperty("price", String.valueOf((int) price));
            wishlist.addProperty("discount", origPrice > price ? Math.round((origPrice - price) * 100 / origPrice) + "% off" : "0");
            JsonArray purchasers = new JsonArray();
            for (int i = 0; i < list(item, "purchasedBy").size(); i++) {
                String buyer = list(item, "purchasedBy").get(i).getAsString();
                if (!buyer.equals(owner)) {
                    JsonObject purchaser = new JsonObject();
                    purchaser.addProperty("fullname", mFriends.name(buyer));
                    purchaser.add("purchasedOn", date(list(item, "purchasedOn").get(i).getAsString()));
                    purchasers.add(purchaser);
                }
            }
            wishlist.add("purchaserList", purchasers);
            wishlist.addProperty("isPurchased", has(item, "purchasedBy", user) ? 1 : 0);
            wishlist.add("createdAt", date(str(item, "createdAt")));
            JsonArray images = new JsonArray();
            if (product != null) {
                images.add(str(product, "img"));
            }
            wishlist.add("imageVariants", images);
            JsonArray tagged = new JsonArray();
            for (JsonElement taggedUser : list(item, "tagged")) {
                JsonObject name = new JsonObject();
                name.addProperty("fullname", mFriends.name(taggedUser.getAsString()));
                tagged.add(name);
            }
            wishlist.add("previouslyTaggedUser", tagged);
        }
        answer.addProperty("status", 1);
        answer.add("wishlist", wishlist);
        return answer;
    }

    /** The owner sees an item; a friend sees it while it is public. */
    private boolean visible(JsonObject item, String user) {
        if (item == null || user.isEmpty()) {
            return false;
        }
        String owner = str(item, "profileid");
        return owner.equals(user) || mFriends.areFriends(user, owner) && num(item, "isPublic") > 0;
    }

    JsonObject mine(String user, String productId) {
        for (JsonObject item : mItems) {
            if (!user.isEmpty() && str(item, "profileid").equals(user) && str(item, "productId").equals(productId)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject byId(String id) {
        return mItems.stream().filter(item -> str(item, "id").equals(id)).findFirst().orElse(null);
    }

    private JsonObject product(JsonObject item) {
        return find(mProducts, "id", str(item, "productId"));
    }

    private JsonObject store(JsonObject product) {
        return find(mStores, "id", str(product, "storeId"));
    }

    private static JsonArray list(JsonObject item, String key) {
        if (!item.has(key)) {
            item.add(key, new JsonArray());
        }
        return item.getAsJsonArray(key);
    }

    private static boolean has(JsonObject item, String key, String user) {
        for (JsonElement element : list(item, key)) {
            if (element.getAsString().equals(user)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject date(String date) {
        JsonObject createdAt = new JsonObject();
        createdAt.addProperty("date", date);
        return createdAt;
    }
}
