/*
 * Replacement server (stand-in for the app's backend, which can't be had): the food outlets'
 * menus (data/menus.json, with the stores), the food cart per user and food checkout. A cart line
 * is an item with a set of chosen option values, priced as the sheet that the app opens for it adds
 * it up: a one-sheet item costs its price plus theirs, a step-by-step one theirs alone. An
 * outlet takes orders unless it is CLOSED or its airport has no food ordering, or, for a chosen
 * flight, unless the flight leaves before the outlet's least lead time has passed. The menu lists
 * the device's flights tracked from the outlet's airport (Flights). Checkout hands the order to
 * Orders, which keeps and follows it as it does a shop order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.num;
import static stubserver.ReplacementServer.owner;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

final class Food {
    private static final DateTimeFormatter DEPARTURE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonArray mMenus;
    private final JsonArray mStores;
    private final JsonArray mAirports;
    private final Orders mOrders;
    private final Flights mFlights;
    private final Map<String, JsonObject> mItems = new HashMap<>();
    private final Map<String, JsonArray> mCarts = new HashMap<>();
    /** The outlet (location id) that each user's food cart is for, as the menu named it. */
    private final Map<String, String> mOutlets = new HashMap<>();
    private int mNextCartId = 1;

    Food(File dataDir, Orders orders, Flights flights) throws IOException {
        mMenus = ReplacementServer.load(dataDir, "menus.json");
        mStores = ReplacementServer.load(dataDir, "stores.json");
        mAirports = ReplacementServer.load(dataDir, "airports.json");
        mOrders = orders;
        mFlights = flights;
        for (JsonElement menu : mMenus) {
            for (JsonElement category : menu.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement element : category.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = element.getAsJsonObject();
                    item.addProperty("storeId", str(menu.getAsJsonObject(), "storeId"));
                    item.add("originalPrice", item.get("price"));
                    item.addProperty("optionsAvailable", groups(item).isEmpty() ? 0 : 1);
                    item.addProperty("optionsSteps", steps(item.getAsJsonObject("options")));
                    for (JsonObject group : groups(item)) {
                        List<Double> prices = new ArrayList<>();
                        group.getAsJsonArray("values").forEach(value -> prices.add(num(value.getAsJsonObject(), "price")));
                        group.addProperty("minPrice", Math.round(Collections.min(prices)));
                        group.addProperty("maxPrice", Math.round(Collections.max(prices)));
                    }
                    mItems.put(str(item, "id"), item);
                }
            }
        }
    }

    /**
     * GET /api/getFoodMenuV2?storeid[&flightid&ondate]: the outlet's menu by category, whether it
     * takes orders (and why not), the device's flights from its airport and the user's food cart.
     */
    synchronized JsonObject menu(Map<String, String> query) {
        JsonObject store = find(mStores, "id", param(query, "storeid"));
        JsonObject menu = find(mMenus, "storeId", param(query, "storeid"));
        if (store == null || menu == null) {
            return null;
        }
        JsonObject airport = find(mAirports, "code", str(store, "airport"));
        Map<String, String> upcoming = new HashMap<>(query);
        upcoming.put("ignorepastflight", "1");
        upcoming.put("count", "100");
        JsonArray trackedFlights = new JsonArray();
        String departure = "";
        for (JsonElement element : mFlights.tracked(upcoming).getAsJsonArray("trackedFlights")) {
            JsonObject flight = element.getAsJsonObject();
            if (str(flight, "src").equals(str(store, "airport"))) {
                trackedFlights.add(flight);
                if (str(flight, "flightNo").equals(param(query, "flightid")) && str(flight, "trackDate").equals(param(query, "ondate"))) {
                    departure = str(flight, "flightDateTime");
                }
            }
        }
        String problem = problem(store, airport, departure, param(query, "flightid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("validationStatus", problem.isEmpty() ? 1 : 0);
        answer.addProperty("message", problem);
        answer.addProperty("location_id", str(store, "id"));
        answer.add("food_items", menu.get("categories"));
        answer.add("trackedFlights", trackedFlights);
        answer.add("cartlist", lines(cart(query)));
        return answer;
    }

    /**
     * POST /api/addtoCartV2 with the whole cart as orderData [{menu_id, menu_options, quantity}]:
     * the user's cart becomes those lines, each line keeping its cart id while its item and
     * options stay; lines of unknown items or options, or of no quantity, are left out.
     */
    synchronized JsonObject add(Map<String, String> query, JsonObject body) {
        JsonArray old = cart(query);
        JsonArray cart = new JsonArray();
        for (JsonElement element : body.has("orderData") ? body.getAsJsonArray("orderData") : new JsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            List<String> options = new ArrayList<>();
            entry.getAsJsonArray("menu_options").forEach(option -> options.add(option.getAsString()));
            Collections.sort(options);
            JsonObject item = mItems.get(str(entry, "menu_id"));
            if (item == null || num(entry, "quantity") <= 0 || chosen(item, options) == null) {
                continue;
            }
            JsonObject line = line(cart, item, options);
            if (line == null) {
                JsonObject kept = line(old, item, options);
                line = new JsonObject();
                line.addProperty("cartId", kept != null ? str(kept, "cartId") : String.valueOf(mNextCartId++));
                line.addProperty("menuId", str(item, "id"));
                line.add("options", new JsonArray());
                options.forEach(line.getAsJsonArray("options")::add);
                line.addProperty("quantity", 0);
                cart.add(line);
            }
            line.addProperty("quantity", (int) (num(line, "quantity") + num(entry, "quantity")));
        }
        mCarts.put(owner(query), cart);
        if (!param(query, "location_id").isEmpty()) {
            mOutlets.put(owner(query), param(query, "location_id"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "");
        answer.addProperty("ValidationStatus", 1);
        answer.add("cartDetails", lines(cart));
        return answer;
    }

    /** GET /api/getCartListV2: the user's food cart with its outlet, of its first line's store. */
    synchronized JsonObject cartList(Map<String, String> query) {
        JsonArray cart = cart(query);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("cartlist", lines(cart));
        if (cart.size() > 0) {
            JsonObject store = find(mStores, "id", str(mItems.get(str(cart.get(0).getAsJsonObject(), "menuId")), "storeId"));
            JsonObject outlet = ReplacementServer.outlet(store, mOutlets.getOrDefault(owner(query), ""));
            answer.add("location_id", outlet.get("id"));
            JsonObject meta = pick(store, "id", "storeName", "storeImage");
            meta.add("locationName", outlet.get("locationName"));
            answer.add("storeMetaInfo", meta);
        }
        return answer;
    }

    /**
     * GET /api/checkoutFood?cartids&pickuptime&flightid&location_id[&ACFResp]: an order of the
     * cart's lines of the first one's store, at the outlet named, with the pick-up form's answers;
     * they leave the cart.
     */
    synchronized JsonObject checkout(Map<String, String> query) {
        List<String> cartIds = Arrays.asList(param(query, "cartids").split(","));
        JsonArray cart = cart(query);
        JsonArray chosen = new JsonArray();
        for (JsonElement line : cart) {
            if (cartIds.contains(str(line.getAsJsonObject(), "cartId"))) {
                chosen.add(line);
            }
        }
        JsonArray items = lines(chosen);
        if (items.size() == 0) {
            return null;
        }
        String storeId = str(items.get(0).getAsJsonObject(), "storeId");
        JsonArray bought = new JsonArray();
        JsonArray cartlist = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (str(item, "storeId").equals(storeId)) {
                JsonObject line = pick(item, "title", "price", "quantity");
                line.add("productId", item.get("id"));
                line.addProperty("img", "/img/menu-" + str(item, "id") + ".png");
                bought.add(line);
                cartlist.add(item);
            }
        }
        String answers = param(query, "ACFResp");
        String outlet = str(ReplacementServer.outlet(find(mStores, "id", storeId), param(query, "location_id")), "id");
        JsonObject order = mOrders.placeFood(query, storeId, outlet,
                answers.isEmpty() ? new JsonArray() : JsonParser.parseString(answers).getAsJsonObject().getAsJsonArray("ACFResp"), bought);
        if (order == null) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            if (str(items.get(i).getAsJsonObject(), "storeId").equals(storeId)) {
                cart.remove(chosen.get(i));
            }
        }
        JsonObject details = new JsonObject();
        details.add("orderId", order.get("orderId"));
        details.addProperty("locationId", Long.parseLong(outlet));
        details.addProperty("statusId", 1);
        JsonObject answer = new JsonObject();
        answer.add("orderDetails", details);
        answer.add("cartlist", cartlist);
        return answer;
    }

    /** Why the outlet takes no orders (for the flight leaving then, if one), or "". */
    private String problem(JsonObject store, JsonObject airport, String departure, String flight) {
        long lead = (long) num(mOrders.form(Map.of("storeid", str(store, "id"))), "pickup_start_time");
        if (str(store, "status").equals("CLOSED")) {
            return str(store, "storeName") + " is closed";
        } else if (num(airport.getAsJsonObject("activeServices"), "FOOD_ORDERING") != 1) {
            return "Food ordering is not available at " + str(airport, "name");
        } else if (!departure.isEmpty() && LocalDateTime.now(ZoneId.of(str(airport, "timeZoneRegionName"))).plusSeconds(lead)
                .isAfter(LocalDateTime.parse(departure, DEPARTURE))) {
            return "Flight " + flight + " leaves before " + str(store, "storeName") + " can have an order ready";
        }
        return "";
    }

    /** The food cart of a user (profile id) as the server holds it. */
    synchronized JsonArray cartOf(String userId) {
        return mCarts.getOrDefault(userId, new JsonArray()).deepCopy();
    }

    private JsonArray cart(Map<String, String> query) {
        return mCarts.computeIfAbsent(owner(query), key -> new JsonArray());
    }

    private static JsonObject line(JsonArray cart, JsonObject item, List<String> options) {
        for (JsonElement element : cart) {
            JsonObject line = element.getAsJsonObject();
            if (str(line, "menuId").equals(str(item, "id")) && line.get("options").equals(options(options))) {
                return line;
            }
        }
        return null;
    }

    private static JsonArray options(List<String> options) {
        JsonArray array = new JsonArray();
        options.forEach(array::add);
        return array;
    }

    /** Cart lines as the app reads them (Item keys): the item, its chosen options and their price. */
    private JsonArray lines(JsonArray cart) {
        JsonArray lines = new JsonArray();
        for (JsonElement element : cart) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = mItems.get(str(line, "menuId")).deepCopy();
            List<String> options = new ArrayList<>();
            line.getAsJsonArray("options").forEach(option -> options.add(option.getAsString()));
            JsonArray menuOptions = chosen(item, options);
            double price = item.has("options") ? 0 : num(item, "price");
            for (JsonElement group : menuOptions) {
                for (JsonElement value : group.getAsJsonObject().getAsJsonArray("options")) {
                    price += num(value.getAsJsonObject(), "price");
                }
            }
            item.addProperty("price", price);
            item.add("quantity", line.get("quantity"));
            item.add("cartId", line.get("cartId"));
            item.add("menuOptions", menuOptions);
            lines.add(item);
        }
        return lines;
    }

    /**
     * The chosen option values by group (MenuOption keys), or null when an id is none of the
     * item's values.
     */
    private static JsonArray chosen(JsonObject item, List<String> ids) {
        JsonArray menuOptions = new JsonArray();
        List<String> found = new ArrayList<>();
        for (JsonObject group : groups(item)) {
            JsonObject menuOption = new JsonObject();
            String title = str(group, "label").isEmpty() ? str(group, "name") : str(group, "label");
            menuOption.addProperty("categoryName", title);
            menuOption.addProperty("menuOptionName", title);
            menuOption.add("options", new JsonArray());
            for (JsonElement element : group.getAsJsonArray("values")) {
                JsonObject value = element.getAsJsonObject();
                if (ids.contains(str(value, "id"))) {
                    JsonObject option = pick(value, "price");
                    option.addProperty("id", Integer.parseInt(str(value, "id")));
                    option.add("menuOptionName", value.get("name"));
                    menuOption.getAsJsonArray("options").add(option);
                    found.add(str(value, "id"));
                }
            }
            if (menuOption.getAsJsonArray("options").size() > 0) {
                menuOptions.add(menuOption);
            }
        }
        return found.size() == ids.size() ? menuOptions : null;
    }

    /** Every option group of an item: its one-sheet list, or its tree's groups at every step. */
    private static List<JsonObject> groups(JsonObject item) {
        List<JsonObject> groups = new ArrayList<>();
        if (item.has("optionsList")) {
            item.getAsJsonArray("optionsList").forEach(group -> groups.add(group.getAsJsonObject()));
        }
        List<JsonObject> tree = new ArrayList<>();
        if (item.has("options")) {
            tree.add(item.getAsJsonObject("options"));
        }
        while (!tree.isEmpty()) {
            JsonObject group = tree.remove(0);
            groups.add(group);
            for (JsonElement value : group.getAsJsonArray("values")) {
                if (value.getAsJsonObject().has("options")) {
                    tree.add(value.getAsJsonObject().getAsJsonObject("options"));
                }
            }
        }
        return groups;
    }

    /** How many groups deep an option tree goes. */
    private static int steps(JsonObject group) {
        int steps = 0;
        for (JsonElement value : group != null ? group.getAsJsonArray("values") : new JsonArray()) {
            steps = Math.max(steps, steps(value.getAsJsonObject().getAsJsonObject("options")));
        }
        return group != null ? steps + 1 : 0;
    }
}
