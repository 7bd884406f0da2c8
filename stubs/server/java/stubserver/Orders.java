/*
 * Replacement server (stand-in for the app's backend, which can't be had): the shop cart, the
 * pick-up form and the cart's validation, checkout, the orders and their journey, cancelling an
 * order line, and help per order type. Carts and orders are kept per user (the profile id the app
 * sends, or the device before a login); stores, products (with their stock where it is counted),
 * the forms, the journey's steps, cancel reasons, help and users' earlier orders come from
 * data/*.json. A store is open around the clock unless it has openingHours ("07:00-21:00") or is
 * CLOSED; each store has one outlet, whose location id is the store's id. Pick-up times are the
 * airport's local time. An order moves one step along its journey every ten minutes until it is
 * ready, and is picked up at its pick-up time; a line can be cancelled until it is ready. Prices
 * include taxes, and stores charge nothing on top. Food orders come from the food cart (Food) and
 * are kept and followed here the same way.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.num;
import static stubserver.ReplacementServer.owner;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

final class Orders {
    private static final int PAGE_SIZE = 10;
    private static final long STEP = 10 * 60000L;
    private static final String VALID = "validation successfull";
    private static final DateTimeFormatter PICKUP = DateTimeFormatter.ofPattern("yyyy-M-d H:m:s");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private final JsonArray mStores;
    private final JsonArray mProducts;
    private final JsonArray mAirports;
    private final JsonArray mJourney;
    private final JsonArray mReasons;
    private final JsonArray mForms;
    private final JsonArray mHelp;
    private final Map<String, JsonArray> mCarts = new HashMap<>();
    private final List<JsonObject> mOrders = new ArrayList<>();
    private int mNextId = 1;
    private int mNextOrderId = 1;

    Orders(File dataDir) throws IOException {
        mStores = ReplacementServer.load(dataDir, "stores.json");
        mProducts = ReplacementServer.load(dataDir, "products.json");
        mAirports = ReplacementServer.load(dataDir, "airports.json");
        mJourney = ReplacementServer.load(dataDir, "journey.json");
        mReasons = ReplacementServer.load(dataDir, "cancel_reasons.json");
        mForms = ReplacementServer.load(dataDir, "checkout_forms.json");
        mHelp = ReplacementServer.load(dataDir, "help.json");
        long now = System.currentTimeMillis();
        for (JsonElement element : ReplacementServer.load(dataDir, "orders.json")) {
            JsonObject order = element.getAsJsonObject();
            long placed = now - (long) num(order, "placedMinutesAgo") * 60000;
            order.addProperty("placed", placed);
            order.addProperty("pickup", date(placed + (long) num(order, "pickupAfterMinutes") * 60000, zone(store(order)), SECONDS));
            for (JsonElement line : order.getAsJsonArray("lines")) {
                line.getAsJsonObject().addProperty("id", mNextId++);
                if (line.getAsJsonObject().has("cancelReason")) {
                    line.getAsJsonObject().addProperty("cancelled", placed + STEP / 2);
                }
            }
            mOrders.add(order);
            mNextOrderId = Math.max(mNextOrderId, order.get("orderId").getAsInt() + 1);
        }
    }

    /** GET /api/getCartList: the user's cart, with the store of its first line. */
    synchronized JsonObject cartList(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        JsonArray cart = cart(owner(query));
        answer.add("productList", productLines(cart));
        if (cart.size() > 0) {
            answer.add("storeMetaInfo", pick(store(cart.get(0).getAsJsonObject()), "id", "storeName", "locationName"));
        }
        return answer;
    }

    /** POST /api/addtoCart?productid&quantity: sets the product's quantity in the user's cart. */
    synchronized JsonObject add(Map<String, String> query) {
        JsonObject product = find(mProducts, "id", param(query, "productid"));
        JsonArray cart = cart(owner(query));
        int quantity = number(query, "quantity");
        JsonObject answer = new JsonObject();
        if (product != null && quantity > 0) {
            JsonObject line = find(cart, "productId", str(product, "id"));
            if (line == null) {
                line = new JsonObject();
                line.addProperty("cartId", mNextId++);
                line.addProperty("productId", str(product, "id"));
                line.addProperty("storeId", str(product, "storeId"));
                cart.add(line);
            }
            line.addProperty("quantity", quantity);
        }
        answer.addProperty("ValidationStatus", product != null && quantity > 0 ? 1 : 0);
        answer.add("cartDetails", productLines(cart));
        answer.add("failedMenuIds", new JsonArray());
        return answer;
    }

    /** GET /api/removeFromCart?productid: takes the product out of the user's cart. */
    synchronized JsonObject remove(Map<String, String> query) {
        JsonArray cart = cart(owner(query));
        JsonObject line = find(cart, "productId", param(query, "productid"));
        if (line == null) {
            return null;
        }
        cart.remove(line);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        return answer;
    }

    /**
     * GET /api/getProductValidation?locationids&pickuptime: per outlet of the cart, whether its
     * lines can be picked up then: the time still to come, the store open, the stock enough.
     */
    synchronized JsonArray validate(Map<String, String> query) {
        JsonArray answer = new JsonArray();
        LocalDateTime pickup = pickup(query);
        for (String location : new LinkedHashSet<>(Arrays.asList(param(query, "locationids").split(",")))) {
            JsonObject store = storeOf(location);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement line : cart(owner(query))) {
                if (store != null && str(line.getAsJsonObject(), "storeId").equals(str(store, "id"))) {
                    lines.add(line.getAsJsonObject());
                }
            }
            List<String> problems = store != null ? problems(store, lines, pickup) : Arrays.asList("No such store");
            JsonObject item = new JsonObject();
            item.addProperty("storeid", location);
            item.addProperty("message", problems.isEmpty() ? VALID : String.join(". ", problems));
            item.addProperty("status_code", problems.isEmpty() ? 0 : 2);
            item.addProperty("ValidationStatus", problems.isEmpty() ? 1 : 0);
            answer.add(item);
        }
        return answer;
    }

    /** GET /api/autocheckoutform?storeid: the store's pick-up form, or the common one. */
    JsonObject form(Map<String, String> query) {
        JsonObject form = find(mForms, "storeId", param(query, "storeid"));
        JsonObject answer = (form != null ? form : find(mForms, "storeId", "0")).deepCopy();
        answer.addProperty("status", 200);
        return answer;
    }

    /**
     * POST /api/checkoutcart?cartids&pickuptime&flightid with the form's answers: one order per
     * store from the cart lines that pass the validation; they leave the cart and the stock.
     */
    synchronized JsonObject checkout(Map<String, String> query, JsonObject body) {
        String user = owner(query);
        LocalDateTime pickup = pickup(query);
        List<String> cartIds = Arrays.asList(param(query, "cartids").split(","));
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        JsonArray cartlist = new JsonArray();
        for (JsonElement element : cart(user).deepCopy()) {
            JsonObject line = element.getAsJsonObject();
            JsonObject store = store(line);
            if (!cartIds.contains(str(line, "cartId")) || !problems(store, Arrays.asList(line), pickup).isEmpty()) {
                continue;
            }
            JsonObject order = orders.get(str(store, "id"));
            if (order == null) {
                order = newOrder(query, "retail", str(store, "id"), body.has("ACFResp") ? body.get("ACFResp") : new JsonArray());
                orders.put(str(store, "id"), order);
            }
            JsonObject product = product(line);
            JsonObject bought = pick(product, "title", "img");
            bought.addProperty("id", mNextId++);
            bought.addProperty("productId", str(product, "id"));
            bought.addProperty("price", num(product, "finalPrice"));
            bought.add("quantity", line.get("quantity"));
            order.getAsJsonArray("lines").add(bought);
            stock(product, -(int) num(line, "quantity"));
            cart(user).remove(find(cart(user), "cartId", str(line, "cartId")));
            JsonObject row = productLine(line);
            row.addProperty("status", 1);
            cartlist.add(row);
        }
        if (orders.isEmpty()) {
            return null;
        }
        JsonArray details = new JsonArray();
        for (JsonObject order : orders.values()) {
            JsonObject detail = new JsonObject();
            detail.add("orderId", order.get("orderId"));
            detail.addProperty("itemTotal", total(order));
            detail.addProperty("storeCharges", 0);
            detail.addProperty("tax", 0);
            detail.add("locationId", order.get("storeId"));
            detail.addProperty("statusId", 1);
            detail.add("timestamp", timestamp(order.get("placed").getAsLong(), zone(store(order))));
            details.add(detail);
        }
        JsonObject answer = new JsonObject();
        answer.add("orderDetails", details);
        answer.add("cartlist", cartlist);
        answer.add("StatusList", journey(orders.values().iterator().next(), 0));
        return answer;
    }

    /**
     * A food order of one store's lines (productId, title, price, quantity, img) at its outlet,
     * placed from the food cart with the pick-up form's answers; none when the store can't hand it
     * over then.
     */
    synchronized JsonObject placeFood(Map<String, String> query, String storeId, String outlet, JsonElement answers, JsonArray lines) {
        JsonObject store = find(mStores, "id", storeId);
        if (store == null || !problems(store, new ArrayList<>(), pickup(query)).isEmpty()) {
            return null;
        }
        JsonObject order = newOrder(query, "food", storeId, answers);
        order.addProperty("locationId", outlet);
        for (JsonElement line : lines) {
            line.getAsJsonObject().addProperty("id", mNextId++);
            order.getAsJsonArray("lines").add(line);
        }
        return order;
    }

    /** GET /api/myOrders?ptype&page: a page of the user's orders of that type, newest first. */
    synchronized JsonObject myOrders(Map<String, String> query) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : mOrders) {
            if (str(order, "userid").equals(owner(query)) && str(order, "ptype").equals(param(query, "ptype"))) {
                mine.add(order);
            }
        }
        mine.sort(Comparator.comparingLong(order -> -order.get("placed").getAsLong()));
        int page = Math.max(1, number(query, "page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            JsonObject order = mine.get(i);
            JsonObject store = store(order);
            JsonObject datum = new JsonObject();
            datum.addProperty("status", status(order));
            // A food order names its outlet by id, a shop order by name.
            datum.addProperty("location", str(order, "ptype").equals("food") ? outletId(order) : str(store, "locationName"));
            datum.add("locationsMap", locations(store));
            datum.add("orderDetails", lineDetails(order, false));
            JsonObject updated = new JsonObject();
            updated.addProperty("date", date(updated(order), zone(store), MILLIS));
            datum.add("updatedAt", updated);
            datum.add("storeName", store.get("storeName"));
            datum.add("storeId", store.get("id"));
            datum.add("storeImg", store.get("storeImage"));
            data.add(datum);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("StatusList", mJourney);
        return answer;
    }

    /** GET /api/getOrderStatus?orderid: one of the user's orders with its lines' journeys. */
    synchronized JsonObject status(Map<String, String> query) {
        JsonObject order = order(query);
        if (order == null) {
            return null;
        }
        JsonObject store = store(order);
        JsonObject retailer = pick(store, "id", "storeName", "locationName", "storeImage");
        retailer.add("locationMap", locations(store));
        retailer.add("locations", new JsonArray());
        JsonArray retailers = new JsonArray();
        retailers.add(retailer);
        JsonObject storeDetails = new JsonObject();
        storeDetails.add("retailers", retailers);
        JsonObject answer = new JsonObject();
        answer.addProperty("locationId", Integer.parseInt(outletId(order)));
        answer.addProperty("statusId", status(order));
        answer.add("storeDetails", storeDetails);
        answer.add("orderDetails", lineDetails(order, true));
        answer.add("StatusList", journey(order, cancelled(order)));
        answer.add("cancel_reasons", mReasons);
        answer.addProperty("order_placed", date(order.get("placed").getAsLong(), ZoneOffset.UTC, SECONDS));
        answer.addProperty("order_delivered", step(order) == 5 ? date(stepTime(order, 5), ZoneOffset.UTC, SECONDS) : "");
        answer.add("order_pickup", order.get("pickup"));
        return answer;
    }

    /** GET /api/cancelOrder?orderid&productid&cancelid&comment: cancels a line not yet ready. */
    synchronized JsonObject cancel(Map<String, String> query) {
        JsonObject order = order(query);
        JsonObject line = order != null ? find(order.getAsJsonArray("lines"), "productId", param(query, "productid")) : null;
        if (line == null || cancellable(order, line) == 0) {
            return null;
        }
        line.addProperty("cancelled", System.currentTimeMillis());
        line.addProperty("cancelReason", param(query, "cancelid"));
        line.addProperty("comment", param(query, "comment"));
        JsonObject product = find(mProducts, "id", str(line, "productId"));
        if (product != null) {
            stock(product, (int) num(line, "quantity"));
        }
        JsonObject detail = new JsonObject();
        detail.add("type", order.get("ptype"));
        detail.add("id", line.get("id"));
        detail.add("orderId", order.get("orderId"));
        JsonArray group = new JsonArray();
        group.add(detail);
        JsonObject data = new JsonObject();
        data.add("details", new JsonArray());
        data.getAsJsonArray("details").add(group);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** GET /api/getHelp?ptype: the questions and the contact of an order type. */
    JsonObject help(Map<String, String> query) {
        return find(mHelp, "ptype", param(query, "ptype"));
    }

    /** The cart of a user (profile id) as the server holds it. */
    synchronized JsonArray cartOf(String userId) {
        return cart(userId).deepCopy();
    }

    /** The orders of a user (profile id) as the server holds them. */
    synchronized JsonArray ordersOf(String userId) {
        JsonArray orders = new JsonArray();
        for (JsonObject order : mOrders) {
            if (str(order, "userid").equals(userId)) {
                orders.add(order.deepCopy());
            }
        }
        return orders;
    }

    private JsonObject newOrder(Map<String, String> query, String ptype, String storeId, JsonElement answers) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", mNextOrderId++);
        order.addProperty("userid", owner(query));
        order.addProperty("ptype", ptype);
        order.addProperty("storeId", storeId);
        order.addProperty("placed", System.currentTimeMillis());
        order.addProperty("pickup", SECONDS.format(pickup(query)));
        order.addProperty("flightid", param(query, "flightid"));
        order.add("answers", answers);
        order.add("lines", new JsonArray());
        mOrders.add(order);
        return order;
    }

    private JsonArray cart(String user) {
        return mCarts.computeIfAbsent(user, key -> new JsonArray());
    }

    private JsonObject order(Map<String, String> query) {
        JsonObject order = null;
        for (JsonObject candidate : mOrders) {
            if (str(candidate, "orderId").equals(param(query, "orderid")) && str(candidate, "userid").equals(owner(query))) {
                order = candidate;
            }
        }
        return order;
    }

    private JsonObject product(JsonObject line) {
        return find(mProducts, "id", str(line, "productId"));
    }

    private JsonObject store(JsonObject lineOrOrder) {
        return find(mStores, "id", str(lineOrOrder, "storeId"));
    }

    private ZoneId zone(JsonObject store) {
        return ZoneId.of(str(find(mAirports, "code", str(store, "airport")), "timeZoneRegionName"));
    }

    private static void stock(JsonObject product, int change) {
        if (product.has("stock")) {
            product.addProperty("stock", (int) num(product, "stock") + change);
        }
    }

    /** The names of a store's outlets by their ids. */
    private static JsonObject locations(JsonObject store) {
        JsonObject locations = new JsonObject();
        for (JsonElement outlet : ReplacementServer.outlets(store)) {
            locations.add(str(outlet.getAsJsonObject(), "id"), outlet.getAsJsonObject().get("locationName"));
        }
        return locations;
    }

    /** The store that an outlet (location id) belongs to, or null. */
    private JsonObject storeOf(String location) {
        for (JsonElement store : mStores) {
            if (find(ReplacementServer.outlets(store.getAsJsonObject()), "id", location) != null) {
                return store.getAsJsonObject();
            }
        }
        return null;
    }

    /** The outlet an order is for: a food order's own, else its store's. */
    private static String outletId(JsonObject order) {
        return order.has("locationId") ? str(order, "locationId") : str(order, "storeId");
    }

    private static int number(Map<String, String> query, String key) {
        try {
            return Integer.parseInt(param(query, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static LocalDateTime pickup(Map<String, String> query) {
        try {
            return LocalDateTime.parse(param(query, "pickuptime"), PICKUP);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String date(long millis, ZoneId zone, DateTimeFormatter format) {
        return format.format(Instant.ofEpochMilli(millis).atZone(zone));
    }

    private static JsonObject timestamp(long millis, ZoneId zone) {
        JsonObject timestamp = new JsonObject();
        timestamp.addProperty("date", date(millis, zone, MILLIS));
        return timestamp;
    }

    /** What keeps these lines of one store from being picked up at that time, if anything. */
    private List<String> problems(JsonObject store, List<JsonObject> lines, LocalDateTime pickup) {
        List<String> problems = new ArrayList<>();
        String hours = str(store, "openingHours");
        if (pickup == null || pickup.isBefore(LocalDateTime.now(zone(store)))) {
            problems.add("The pick-up time has passed");
        } else if (str(store, "status").equals("CLOSED")) {
            problems.add(str(store, "storeName") + " is closed");
        } else if (!hours.isEmpty() && (pickup.toLocalTime().isBefore(LocalTime.parse(hours.split("-")[0]))
                || !pickup.toLocalTime().isBefore(LocalTime.parse(hours.split("-")[1])))) {
            problems.add(str(store, "storeName") + " is open " + hours);
        }
        for (JsonObject line : lines) {
            JsonObject product = product(line);
            if (product.has("stock") && num(line, "quantity") > num(product, "stock")) {
                problems.add(num(product, "stock") == 0 ? str(product, "title") + " is sold out"
                        : "Only " + (int) num(product, "stock") + " " + str(product, "title") + " left");
            }
        }
        return problems;
    }

    /** A cart line as the cart screens read it (ProductList keys). */
    private JsonObject productLine(JsonObject line) {
        JsonObject product = product(line);
        JsonObject store = store(line);
        JsonObject row = pick(product, "id", "title", "img", "origPrice", "finalPrice", "storeId");
        row.add("store", store.get("storeName"));
        row.addProperty("locationId", str(store, "id"));
        row.add("Location", store.get("locationName"));
        row.add("locationsMap", locations(store));
        row.addProperty("discountVal", Math.round(100 - 100 * num(product, "finalPrice") / num(product, "origPrice")));
        row.add("quantity", line.get("quantity"));
        row.add("cartId", line.get("cartId"));
        row.addProperty("itemType", "retail");
        return row;
    }

    private JsonArray productLines(JsonArray cart) {
        JsonArray lines = new JsonArray();
        for (JsonElement line : cart) {
            lines.add(productLine(line.getAsJsonObject()));
        }
        return lines;
    }

    private JsonArray lineDetails(JsonObject order, boolean withJourney) {
        JsonArray details = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject detail = new JsonObject();
            detail.add("id", line.get("id"));
            detail.add("orderId", order.get("orderId"));
            detail.add("productId", line.get("productId"));
            detail.add("productTitile", line.get("title"));
            detail.add("quantity", line.get("quantity"));
            detail.add("productPrice", line.get("price"));
            detail.add("productImage", line.get("img"));
            detail.addProperty("storeId", (int) num(order, "storeId"));
            detail.add("type", order.get("ptype"));
            detail.addProperty("status", line.has("cancelled") ? 6 : step(order));
            if (withJourney) {
                detail.addProperty("productCancellable", cancellable(order, line));
                detail.addProperty("order_placed", date(order.get("placed").getAsLong(), ZoneOffset.UTC, SECONDS));
                detail.addProperty("order_delivered", step(order) == 5 && !line.has("cancelled")
                        ? date(stepTime(order, 5), ZoneOffset.UTC, SECONDS) : "");
                detail.add("journey", journey(order, line.has("cancelled") ? line.get("cancelled").getAsLong() : 0));
            }
            details.add(detail);
        }
        return details;
    }

    private double total(JsonObject order) {
        double total = 0;
        for (JsonElement line : order.getAsJsonArray("lines")) {
            total += num(line.getAsJsonObject(), "price") * num(line.getAsJsonObject(), "quantity");
        }
        return total;
    }

    /** When the order reaches a step: every ten minutes up to ready, picked up at its pick-up time. */
    private long stepTime(JsonObject order, int step) {
        long placed = order.get("placed").getAsLong();
        long pickup = LocalDateTime.parse(str(order, "pickup"), SECONDS).atZone(zone(store(order))).toInstant().toEpochMilli();
        return step < 5 ? placed + (step - 1) * STEP : Math.max(placed + 3 * STEP, pickup);
    }

    private int step(JsonObject order) {
        int step = 1;
        while (step < 5 && stepTime(order, step + 1) <= System.currentTimeMillis()) {
            step++;
        }
        return step;
    }

    /** When the last line was cancelled, if every line was; 0 otherwise. */
    private static long cancelled(JsonObject order) {
        long cancelled = 0;
        for (JsonElement line : order.getAsJsonArray("lines")) {
            if (!line.getAsJsonObject().has("cancelled")) {
                return 0;
            }
            cancelled = Math.max(cancelled, line.getAsJsonObject().get("cancelled").getAsLong());
        }
        return cancelled;
    }

    private int status(JsonObject order) {
        return cancelled(order) > 0 ? 6 : step(order);
    }

    private long updated(JsonObject order) {
        return cancelled(order) > 0 ? cancelled(order) : stepTime(order, step(order));
    }

    private int cancellable(JsonObject order, JsonObject line) {
        return !line.has("cancelled") && step(order) < 4 ? 1 : 0;
    }

    /** The steps of an order or of a line cancelled at that time (0: not cancelled), as reached. */
    private JsonArray journey(JsonObject order, long cancelled) {
        int step = step(order);
        JsonArray journey = new JsonArray();
        for (JsonElement element : mJourney) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            int id = entry.get("statusId").getAsInt();
            long at = id == 6 ? cancelled : stepTime(order, id);
            if (cancelled > 0 ? at > cancelled : id == 6) {
                continue;
            }
            boolean reached = id == 6 || id <= step;
            entry.addProperty("isEnabled", reached ? 1 : 0);
            if (reached) {
                entry.add("timestamp", timestamp(at, ZoneOffset.UTC));
            }
            journey.add(entry);
        }
        return journey;
    }
}
