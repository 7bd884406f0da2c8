/*
 * Replacement server, home page: a stand-in for the backend's POST /api/gethomepage, which can't
 * be had here. Builds an airport's home feed, with the flight questions the device has not
 * answered yet, or a listing page of its stores or products (filtered, searched, sorted and paged),
 * from the seed files in the data directory; the feed's own texts in the language asked for, from
 * data/translations.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.ReplacementServer.find;
import static stubserver.ReplacementServer.num;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

final class HomePage {
    private static final String[] AIRPORT_DATA_KEYS = {"airportid", "name", "code", "owner", "address", "latitude", "longitude",
            "weatherId", "city", "state", "country", "logo", "image", "website", "customerCarePhone", "customerCareEmail",
            "currencyCode", "currencySymbol", "timeZoneRegionName", "activeServices", "preOrderEnabled", "languagesSupported"};
    private static final String[] STORE_KEYS = {"id", "storeName", "storeImage", "type", "score", "locationName", "description",
            "isMenuItemsAvailable", "logo", "locationType", "status", "retailerTags", "cashback"};
    private static final String[] PRODUCT_KEYS = {"id", "title", "category", "brand", "img", "origPrice", "finalPrice", "storeId",
            "cashback", "tag"};
    private static final List<String> STORE_SORTS = Arrays.asList("Popularity", "Rating", "Name");
    private static final List<String> PRODUCT_SORTS = Arrays.asList("Popularity", "Price: Low to High", "Price: High to Low",
            "Discount", "Name");

    private final JsonArray mAirports;
    private final JsonArray mStores;
    private final JsonArray mProducts;
    private final JsonArray mCategories;
    private final JsonArray mIcons;
    private final JsonArray mBanners;
    private final JsonArray mFeed;
    private final JsonArray mBottomBar;
    private final JsonArray mNotices;
    private final JsonArray mTranslations;
    private final Questions mQuestions;
    private final Map<String, JsonObject> mStoreById = new HashMap<>();

    HomePage(File dataDir, Questions questions) throws IOException {
        mAirports = ReplacementServer.load(dataDir, "airports.json");
        mStores = ReplacementServer.stores(dataDir);
        mProducts = ReplacementServer.load(dataDir, "products.json");
        mCategories = ReplacementServer.load(dataDir, "categories.json");
        mIcons = ReplacementServer.load(dataDir, "icons.json");
        mBanners = ReplacementServer.load(dataDir, "banners.json");
        mFeed = ReplacementServer.load(dataDir, "feed.json");
        mBottomBar = ReplacementServer.load(dataDir, "bottom_bar.json");
        mNotices = ReplacementServer.load(dataDir, "notices.json");
        mTranslations = ReplacementServer.load(dataDir, "translations.json");
        mQuestions = questions;
        for (JsonElement store : mStores) {
            mStoreById.put(str(store.getAsJsonObject(), "id"), store.getAsJsonObject());
        }
    }

    JsonObject answer(Map<String, String> query, JsonObject body) {
        JsonObject filters = body.has("filters") && body.get("filters").isJsonObject() ? body.getAsJsonObject("filters") : new JsonObject();
        String category = str(filters, "Categories").trim();
        String location = str(filters, "Locations").trim();
        String storeId = str(filters, "StoreId").trim();
        String searchTerm = param(query, "searchTerm");
        String tabId = param(query, "tabId");
        int page = Math.max(1, (int) number(query, "page", 1));
        int perPage = Math.max(1, (int) number(query, "perPage", 10));

        // The airport asked for; else the one nearest to lat/lon; else the first one.
        JsonObject airport = find(mAirports, "code", param(query, "airport"));
        boolean nearest = false;
        if (airport == null && param(query, "airport").isEmpty() && !Double.isNaN(number(query, "lat", Double.NaN))
                && !Double.isNaN(number(query, "lon", Double.NaN))) {
            airport = nearest(number(query, "lat", 0), number(query, "lon", 0));
            nearest = true;
        }
        if (airport == null) {
            airport = mAirports.get(0).getAsJsonObject();
        }
        String code = str(airport, "code");
        String noPreBookingText = num(airport, "preOrderEnabled") == 1 ? ""
                : "Pre-ordering is not available at " + str(airport, "name") + " yet. You can still visit the stores at the airport.";

        String carouselId = !param(query, "carouselId").isEmpty() ? param(query, "carouselId")
                : !param(query, "pageId").isEmpty() ? param(query, "pageId") : tabId;
        JsonObject carousel = carouselId.isEmpty() ? null : find(mFeed, "carousalId", carouselId);
        boolean listing = carousel != null || !category.isEmpty() || !location.isEmpty() || !storeId.isEmpty() || !searchTerm.isEmpty();

        List<JsonObject> rows;
        if (listing) {
            rows = listing(carousel, code, category, location, storeId, searchTerm, param(query, "sortBy"),
                    param(query, "pageTitle"), page, perPage, noPreBookingText);
        } else {
            // The home feed is one page.
            rows = page == 1 ? feed(airport, noPreBookingText) : new ArrayList<>();
        }
        JsonObject language = find(mTranslations, "lang", param(query, "lang"));
        JsonObject texts = language != null ? language.getAsJsonObject("texts") : new JsonObject();
        for (JsonObject row : rows) {
            translate(row, texts, "displayName", "description", "noPreBookingText");
            if (row.has("infoText")) {
                translate(row.getAsJsonObject("infoText"), texts, "title", "description", "button_text");
            }
            if (row.has("upcomingFlight")) {
                translate(row.getAsJsonObject("upcomingFlight").getAsJsonObject("airport"), texts, "city", "country");
            }
        }

        JsonObject result = new JsonObject();
        result.addProperty("pageType", listing ? "list" : "home");
        JsonArray bottomBar = bottomBar(tabId);
        result.add("bottomBarInfo", bottomBar);
        for (JsonElement bar : bottomBar) {
            if (num(bar.getAsJsonObject(), "isSelected") == 1) {
                result.add("tabsInfo", bar.getAsJsonObject().get("tabsInfo"));
            }
        }
        JsonArray items = new JsonArray();
        rows.forEach(items::add);
        result.add("selectedTabItems", items);
        JsonArray allAirports = new JsonArray();
        for (JsonElement element : mAirports) {
            allAirports.add(ReplacementServer.allAirport(element.getAsJsonObject()));
        }
        result.add("all_airports", allAirports);
        JsonObject airportInfo = new JsonObject();
        airportInfo.add("weather", airport.get("weather"));
        airportInfo.add("airportData", pick(airport, AIRPORT_DATA_KEYS));
        result.add("airport", airportInfo);
        if (page == 1) {
            Set<String> locations = new LinkedHashSet<>();
            for (JsonObject store : select(mStores, code, null)) {
                locations.add(str(store, "locationName"));
            }
            JsonArray locationList = new JsonArray();
            locations.forEach(locationList::add);
            result.add("locations", locationList);
        }
        result.addProperty("assistant_enabled", (int) num(airport.getAsJsonObject("activeServices"), "CHATBOT"));
        result.addProperty("isNearest", nearest ? 1 : 0);
        if (!listing && page == 1) {
            result.add("flight_questions", mQuestions.unanswered(param(query, "platformid")));
        }
        return result;
    }

    /**
     * The home feed: each row of feed.json filled for the airport; rows that come out empty are left out.
     */
    private List<JsonObject> feed(JsonObject airport, String noPreBookingText) {
        String code = str(airport, "code");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : mFeed) {
            JsonObject config = element.getAsJsonObject();
            String type = str(config, "type");
            if (config.has("home") && num(config, "home") == 0) {
                continue;
            }
            JsonObject row = row(type, config, noPreBookingText);
            JsonArray list = new JsonArray();
            int total;
            switch (type) {
                case "upcoming_flight":
                    // No tracked flight: the airport's welcome card.
                    JsonObject welcome = new JsonObject();
                    welcome.addProperty("flightStatusCode", 3);
                    welcome.add("airport", pick(airport, "city", "country", "image", "latitude", "longitude", "timeZoneRegionName", "weather"));
                    row.add("upcomingFlight", welcome);
                    total = 1;
                    break;
                case "info_text":
                    for (JsonElement notice : mNotices) {
                        if (str(notice.getAsJsonObject(), "airport").equals(code)) {
                            JsonObject text = row(type, config, noPreBookingText);
                            text.add("infoText", pick(notice.getAsJsonObject(), "id", "title", "description", "tag", "type", "image",
                                    "landing_url", "button_text", "closable"));
                            text.addProperty("totalCount", 1);
                            rows.add(text);
                        }
                    }
                    continue;
                case "single_banner":
                    for (JsonElement banner : mBanners) {
                        if (str(banner.getAsJsonObject(), "airport").equals(code) && num(banner.getAsJsonObject(), "single") == 1) {
                            JsonObject single = row(type, config, noPreBookingText);
                            single.add("singleBanner", banner(banner.getAsJsonObject()));
                            single.addProperty("totalCount", 1);
                            rows.add(single);
                        }
                    }
                    continue;
                case "no_pre_booking":
                    total = noPreBookingText.isEmpty() ? 0 : 1;
                    break;
                case "facility_button":
                    for (JsonElement icon : mIcons) {
                        String service = str(icon.getAsJsonObject(), "service");
                        if (service.isEmpty() || num(airport.getAsJsonObject("activeServices"), service) == 1) {
                            list.add(pick(icon.getAsJsonObject(), "id", "title", "type_id", "banner_type", "carousel_img"));
                        }
                    }
                    row.add("smallIcons", list);
                    total = list.size();
                    break;
                case "banners":
                    for (JsonElement banner : mBanners) {
                        if (str(banner.getAsJsonObject(), "airport").equals(code) && num(banner.getAsJsonObject(), "single") != 1) {
                            list.add(banner(banner.getAsJsonObject()));
                        }
                    }
                    row.add("banners", list);
                    total = list.size();
                    break;
                case "categories":
                    List<JsonObject> products = select(mProducts, code, null);
                    for (JsonElement categoryElement : mCategories) {
                        JsonObject category = categoryElement.getAsJsonObject();
                        long count = products.stream().filter(p -> str(p, "category").equals(str(category, "name"))).count();
                        if (count > 0) {
                            JsonObject out = pick(category, "id", "name", "menu_slug", "rank", "img_map");
                            out.addProperty("numFound", count);
                            list.add(out);
                        }
                    }
                    row.add("categories", list);
                    total = list.size();
                    break;
                default:
                    boolean stores = str(config, "source").equals("stores");
                    List<JsonObject> found = select(stores ? mStores : mProducts, code, config.getAsJsonObject("match"));
                    found.sort(order(str(config, "sortBy")));
                    int limit = (int) num(config, "limit");
                    for (JsonObject item : found.subList(0, Math.min(limit, found.size()))) {
                        list.add(stores ? store(item) : product(item));
                    }
                    row.add(stores ? "gmrRetailers" : "products", list);
                    row.addProperty("show_more", found.size() > limit ? 1 : 0);
                    total = found.size();
            }
            row.addProperty("totalCount", total);
            if (total > 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * One listing row: the carousel's stores or products (else products), filtered by location,
     * store, search text and category, sorted and paged. Page 1 also carries the sort options and
     * the category facets (counted before the category filter).
     */
    private List<JsonObject> listing(JsonObject carousel, String code, String category, String location, String storeId,
                                     String searchTerm, String sortBy, String pageTitle, int page, int perPage, String noPreBookingText) {
        JsonObject config = carousel != null ? carousel : new JsonObject();
        boolean stores = str(config, "source").equals("stores");
        String search = searchTerm.toLowerCase(Locale.ROOT);
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject item : select(stores ? mStores : mProducts, code, config.getAsJsonObject("match"))) {
            JsonObject store = stores ? item : mStoreById.get(str(item, "storeId"));
            String text = String.join("\n", str(item, "storeName"), str(item, "title"), str(item, "brand"), str(item, "category"),
                    str(item, "description"), str(store, "storeName"), item.has("retailerTags") ? item.get("retailerTags").toString() : "").toLowerCase(Locale.ROOT);
            if ((location.isEmpty() || location.equalsIgnoreCase(str(store, "locationName")))
                    && (storeId.isEmpty() || storeId.equals(str(store, "id")))
                    && (search.isEmpty() || text.contains(search))) {
                base.add(item);
            }
        }
        // A category is asked for by name or by menu slug.
        JsonObject wanted = find(mCategories, "menu_slug", category);
        String categoryName = wanted != null ? str(wanted, "name") : category;
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject item : base) {
            if (categoryName.isEmpty() || categoryName.equalsIgnoreCase(str(item, "category"))) {
                matched.add(item);
            }
        }
        matched.sort(order(sortBy.isEmpty() ? str(config, "sortBy") : sortBy));

        JsonObject row = row(stores ? "gmr_retailer" : "product", config, noPreBookingText);
        String title = !pageTitle.isEmpty() ? pageTitle : carousel != null ? str(config, "displayName")
                : !searchTerm.isEmpty() ? searchTerm : categoryName;
        row.addProperty("displayName", title);
        row.addProperty("viewType", "list");
        row.addProperty("isScrollable", 1);
        row.addProperty("totalCount", matched.size());
        row.addProperty("searchTerm", searchTerm);
        JsonArray list = new JsonArray();
        for (JsonObject item : matched.subList(Math.min((page - 1) * perPage, matched.size()), Math.min(page * perPage, matched.size()))) {
            list.add(stores ? store(item) : product(item));
        }
        row.add(stores ? "gmrRetailers" : "products", list);
        if (page == 1) {
            JsonArray sortOptions = new JsonArray();
            (stores ? STORE_SORTS : PRODUCT_SORTS).forEach(sortOptions::add);
            row.add("sortOptions", sortOptions);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject item : base) {
                counts.merge(str(item, "category"), 1, Integer::sum);
            }
            JsonArray facets = new JsonArray();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                JsonObject facet = new JsonObject();
                facet.addProperty("name", count.getKey());
                facet.addProperty("count", count.getValue());
                facets.add(facet);
            }
            JsonObject filter = new JsonObject();
            filter.addProperty("type", "category");
            filter.addProperty("displayName", "Categories");
            filter.addProperty("index_field", "category");
            filter.add("facets", facets);
            JsonArray filters = new JsonArray();
            filters.add(filter);
            row.add("filters", filters);
        }
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }

    /**
     * Each of the keys' texts that has a translation among texts gets it in its place.
     */
    private static void translate(JsonObject o, JsonObject texts, String... keys) {
        for (String key : keys) {
            if (texts.has(str(o, key))) {
                o.add(key, texts.get(str(o, key)));
            }
        }
    }

    private static JsonObject banner(JsonObject banner) {
        return pick(banner, "id", "title", "carouselImg", "bannerType", "type_id", "url");
    }

    private static JsonObject row(String type, JsonObject config, String noPreBookingText) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("viewType", str(config, "viewType"));
        row.addProperty("displayName", str(config, "displayName"));
        row.addProperty("description", str(config, "description"));
        row.addProperty("carousalId", str(config, "carousalId"));
        row.addProperty("noPreBookingText", noPreBookingText);
        row.addProperty("show_more", 0);
        row.addProperty("isScrollable", 0);
        return row;
    }

    /**
     * The stores or products of an airport whose fields equal every entry of match (null: all).
     */
    private List<JsonObject> select(JsonArray items, String code, JsonObject match) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject store = item.has("storeId") ? mStoreById.get(str(item, "storeId")) : item;
            boolean matches = str(store, "airport").equals(code);
            if (match != null) {
                for (Map.Entry<String, JsonElement> entry : match.entrySet()) {
                    matches &= str(item, entry.getKey()).equalsIgnoreCase(entry.getValue().getAsString());
                }
            }
            if (matches) {
                selected.add(item);
            }
        }
        return selected;
    }

    private static Comparator<JsonObject> order(String sortBy) {
        switch (sortBy.toLowerCase(Locale.ROOT)) {
            case "price: low to high":
                return Comparator.comparingDouble(o -> num(o, "finalPrice"));
            case "price: high to low":
                return Comparator.comparingDouble((JsonObject o) -> num(o, "finalPrice")).reversed();
            case "discount":
                return Comparator.comparingDouble((JsonObject o) -> discount(o)).reversed();
            case "rating":
                return Comparator.comparingDouble((JsonObject o) -> num(o, "score")).reversed();
            case "name":
                return Comparator.comparing(o -> (str(o, "storeName") + str(o, "title")).toLowerCase(Locale.ROOT));
            default:
                return Comparator.comparingDouble((JsonObject o) -> num(o, "popularity")).reversed();
        }
    }

    private static long discount(JsonObject product) {
        double orig = num(product, "origPrice");
        return orig > 0 ? Math.round((orig - num(product, "finalPrice")) * 100 / orig) : 0;
    }

    private JsonObject store(JsonObject store) {
        JsonObject out = pick(store, STORE_KEYS);
        out.add("airportId", find(mAirports, "code", str(store, "airport")).get("airportid"));
        return out;
    }

    private JsonObject product(JsonObject product) {
        JsonObject store = mStoreById.get(str(product, "storeId"));
        JsonObject out = pick(product, PRODUCT_KEYS);
        out.addProperty("discountVal", discount(product));
        out.addProperty("store", str(store, "storeName"));
        out.addProperty("storeLogo", str(store, "logo"));
        out.addProperty("Location", str(store, "locationName"));
        out.add("airportId", find(mAirports, "code", str(store, "airport")).get("airportid"));
        return out;
    }

    /**
     * The bar holding the tab asked for (else the first) is selected, and so is that tab (else its
     * first tab).
     */
    private JsonArray bottomBar(String tabId) {
        int selected = 0;
        for (int i = 0; i < mBottomBar.size(); i++) {
            if (find(mBottomBar.get(i).getAsJsonObject().getAsJsonArray("tabsInfo"), "id", tabId) != null) {
                selected = i;
            }
        }
        JsonArray bars = new JsonArray();
        for (int i = 0; i < mBottomBar.size(); i++) {
            JsonObject bar = pick(mBottomBar.get(i).getAsJsonObject(), mBottomBar.get(i).getAsJsonObject().keySet().toArray(new String[0]));
            JsonArray tabs = bar.getAsJsonArray("tabsInfo");
            JsonObject selectedTab = find(tabs, "id", tabId);
            JsonArray tabsOut = new JsonArray();
            for (JsonElement element : tabs) {
                JsonObject tab = pick(element.getAsJsonObject(), element.getAsJsonObject().keySet().toArray(new String[0]));
                tab.addProperty("isSelected", element == (selectedTab != null ? selectedTab : tabs.get(0)) ? 1 : 0);
                tabsOut.add(tab);
            }
            bar.add("tabsInfo", tabsOut);
            bar.addProperty("isSelected", i == selected ? 1 : 0);
            bars.add(bar);
        }
        return bars;
    }

    private JsonObject nearest(double lat, double lon) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : mAirports) {
            JsonObject airport = element.getAsJsonObject();
            double angle = ReplacementServer.angle(airport, lat, lon);
            if (angle < best) {
                best = angle;
                nearest = airport;
            }
        }
        return nearest;
    }

    private static double number(Map<String, String> query, String key, double fallback) {
        try {
            return Double.parseDouble(param(query, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
