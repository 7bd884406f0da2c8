/*
 * Replacement server: a stand-in for the app's backend (https://api2.ralbelor.ai), the
 * place-search service and the chat bot's message relay, which can't be had here. A small HTTP server on 127.0.0.1 that answers
 * from the seed data in plain JSON files (stubs/server/data, or the directory named by the
 * system property "stubserver.data") and keeps its state in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ReplacementServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The fields of the answers that hold amounts, all kept in rupees. */
    private static final Set<String> MONEY = Set.of("origPrice", "finalPrice", "price", "originalPrice", "minPrice", "maxPrice",
            "productPrice", "origprice", "itemTotal", "points", "available");

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final HomePage mHomePage;
    private final Places mPlaces;
    private final Congestion mCongestion;
    private final Airports mAirports;
    private final Cashback mCashback;
    private final File mDataDir;
    private final Cabs mCabs;
    private final Users mUsers;
    private final AirportMaps mAirportMaps;
    private final BotRelay mBotRelay;
    private final Questions mQuestions;
    private final Orders mOrders;
    private final Flights mFlights;
    private final Coupons mCoupons;
    private final Friends mFriends;
    private final Wishlist mWishlist;
    private final Stores mStores;
    private final Assistant mAssistant;
    private final Food mFood;
    private final JsonArray mRates;

    private ReplacementServer(int port, File dataDir) throws IOException {
        mFlights = new Flights(dataDir);
        mQuestions = new Questions(dataDir, mFlights);
        mHomePage = new HomePage(dataDir, mQuestions);
        mPlaces = new Places(dataDir);
        mCongestion = new Congestion(dataDir);
        mAirports = new Airports(dataDir);
        mRates = load(dataDir, "exchange_rates.json");
        mCashback = new Cashback(dataDir, mRates);
        mDataDir = dataDir;
        mCabs = new Cabs(dataDir);
        mUsers = new Users(dataDir);
        mAirportMaps = new AirportMaps(dataDir);
        mBotRelay = new BotRelay(dataDir, mFlights);
        mOrders = new Orders(dataDir);
        mCoupons = new Coupons(dataDir);
        mFriends = new Friends(dataDir, mUsers);
        mWishlist = new Wishlist(dataDir, mFriends);
        mStores = new Stores(dataDir, mCoupons, mWishlist);
        mAssistant = new Assistant(dataDir, mFlights, mHomePage);
        mFood = new Food(dataDir, mOrders, mFlights);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Starts the server on the given loopback port; 0 picks a free one.
     */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port, new File(System.getProperty("stubserver.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
        mBotRelay.stop();
    }

    /**
     * The user with this mobile number as the server keeps it, or null.
     */
    public JsonObject user(String mobileNumber) {
        return mUsers.user(mobileNumber);
    }

    /**
     * The last one-time-code SMS sent to this mobile number (what the phone receives), or null.
     */
    public String lastSms(String mobileNumber) {
        return mUsers.lastMessage(mobileNumber);
    }

    /**
     * The shop cart of a user (profile id) as the server holds it.
     */
    public JsonArray cart(String userId) {
        return mOrders.cartOf(userId);
    }

    /**
     * The food cart of a user (profile id) as the server holds it.
     */
    public JsonArray foodCart(String userId) {
        return mFood.cartOf(userId);
    }

    /**
     * The orders of a user (profile id) as the server holds them.
     */
    public JsonArray orders(String userId) {
        return mOrders.ordersOf(userId);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String contentType = "application/json; charset=utf-8";
        int code = 200;
        byte[] body;
        try {
            if (exchange.getRequestMethod().equals("GET") && path.matches("/img/[\\w.-]+\\.png")) {
                contentType = "image/png";
                body = png(path);
            } else if (exchange.getRequestMethod().equals("GET") && path.matches("/pages/[\\w-]+\\.html")
                    && new File(mDataDir, path).isFile()) {
                // The app's web pages (FAQ, terms, about), as plain HTML files.
                contentType = "text/html; charset=utf-8";
                body = Files.readAllBytes(new File(mDataDir, path).toPath());
            } else if (path.equals("/cabapi/getauthurl")) {
                contentType = "text/html; charset=utf-8";
                body = mCabs.signInPage(param(query(exchange.getRequestURI().getRawQuery()), "src")).getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                // Seed image paths become URLs on the host the app called.
                String host = exchange.getRequestHeaders().getFirst("Host");
                String base = host != null ? "http://" + host : url();
                JsonElement answer = null;
                switch (exchange.getRequestMethod() + " " + path) {
                    case "POST /api/gethomepage":
                        answer = param(query, "pageType").equals("assistant") ? mAssistant.answer(query, readBody(exchange))
                                : mHomePage.answer(query, readBody(exchange));
                        break;
                    case "POST /api/saveTrackFlight":
                        answer = mFlights.save(query, readBody(exchange));
                        break;
                    case "GET /api/places/autocomplete":
                        answer = mPlaces.autocomplete(param(query, "input"));
                        break;
                    case "GET /api/getCongestionStatus":
                        answer = mCongestion.status(param(query, "airportid"));
                        break;
                    case "GET /api/getAirportList":
                        // Version 2 is the airport list's form; without it, the flight pickers'.
                        answer = param(query, "version").equals("2")
                                ? mAirports.search(param(query, "airport"), param(query, "lat"), param(query, "lon"))
                                : mFlights.airports(query);
                        break;
                    case "POST /api/getPoints":
                        answer = mCashback.answer(query, readBody(exchange));
                        break;
                    case "GET /api/getAirportMaps":
                        answer = mAirportMaps.list(param(query, "airportid"));
                        break;
                    case "GET /api/places/details":
                        answer = mPlaces.details(param(query, "placeId"));
                        break;
                    case "GET /cabapi/getcabservices":
                        answer = mCabs.services(query);
                        break;
                    case "GET /cabapi/getproducts":
                        answer = mCabs.products(query);
                        break;
                    case "GET /cabapi/authorize":
                        String location = mCabs.authorize(param(query, "src"));
                        if (location != null) {
                            code = 302;
                            exchange.getResponseHeaders().set("Location", location);
                            answer = new JsonObject();
                        }
                        break;
                    case "GET /cabapi/getaccesstoken":
                        answer = mCabs.accessToken(param(query, "code"));
                        break;
                    case "GET /cabapi/requestride":
                        answer = mCabs.requestRide(query);
                        break;
                    case "GET /cabapi/getstatusupdates":
                        answer = mCabs.statusUpdate(query);
                        break;
                    case "GET /cabapi/cancelride":
                        answer = mCabs.cancel(query);
                        break;
                    case "POST /api/sendOtp":
                        answer = mUsers.sendOtp(query);
                        break;
                    case "GET /api/verifyOtp":
                        answer = mUsers.verifyOtp(query);
                        break;
                    case "POST /api/userRegistration":
                        answer = mUsers.register(query, readBody(exchange));
                        break;
                    case "POST /v3/directline/conversations":
                        // Unlike the Direct Line service, which requires a bearer secret or token
                        // in the Authorization header and answers a new conversation with 201
                        // Created, this stub hands the relay no header to check and sends the
                        // relay's answer with status 200, or 404 if the relay gives null.
                        answer = mBotRelay.start();
                        break;
                    case "GET /api/getCartList":
                        answer = mOrders.cartList(query);
                        break;
                    case "POST /api/addtoCart":
                        answer = mOrders.add(query);
                        break;
                    case "GET /api/removeFromCart":
                        answer = mOrders.remove(query);
                        break;
                    case "GET /api/getProductValidation":
                        answer = mOrders.validate(query);
                        break;
                    case "GET /api/autocheckoutform":
                        answer = mOrders.form(query);
                        break;
                    case "POST /api/checkoutcart":
                        answer = mOrders.checkout(query, readBody(exchange));
                        break;
                    case "GET /api/myOrders":
                        answer = mOrders.myOrders(query);
                        break;
                    case "GET /api/getOrderStatus":
                        answer = mOrders.status(query);
                        break;
                    case "GET /api/cancelOrder":
                        answer = mOrders.cancel(query);
                        break;
                    case "GET /api/getHelp":
                        answer = mOrders.help(query);
                        break;
                    case "GET /api/getAirlineList":
                        answer = mFlights.airlines(param(query, "airline"));
                        break;
                    case "GET /api/flightStatusOld":
                        answer = mFlights.search(query, true);
                        break;
                    case "GET /api/flightSearchByRoute":
                        answer = mFlights.search(query, false);
                        break;
                    case "GET /api/flightStatus":
                        answer = mFlights.status(query);
                        break;
                    case "POST /api/parseBarcodeInfo":
                        answer = mFlights.boardingPass(query, readBody(exchange));
                        break;
                    case "GET /api/getFlights":
                        answer = mFlights.board(query);
                        break;
                    case "GET /api/trackFlight":
                        answer = mFlights.tracked(query);
                        break;
                    case "GET /api/saveTrackFlight":
                        answer = mFlights.save(query, null);
                        break;
                    case "GET /api/stopFlightTrack":
                        answer = mFlights.stop(query);
                        break;
                    case "POST /api/syncCalender":
                        answer = mFlights.syncCalendar(query, readBody(exchange));
                        break;
                    case "GET /api/getMyCoupons":
                        answer = mCoupons.myCoupons(query);
                        break;
                    case "GET /api/getFriends":
                        answer = mFriends.list(query);
                        break;
                    case "GET /api/addFriend":
                        answer = mFriends.act(query);
                        break;
                    case "GET /api/getWishlist":
                        answer = mWishlist.list(query);
                        break;
                    case "GET /api/addToWishlist":
                        answer = mWishlist.act(query);
                        break;
                    case "GET /api/wishlistDetail":
                        answer = mWishlist.detail(query);
                        break;
                    case "GET /api/getFoodMenuV2":
                        answer = mFood.menu(query);
                        break;
                    case "POST /api/addtoCartV2":
                        answer = mFood.add(query, readBody(exchange));
                        break;
                    case "GET /api/getCartListV2":
                        answer = mFood.cartList(query);
                        break;
                    case "GET /api/checkoutFood":
                        answer = mFood.checkout(query);
                        break;
                    case "GET /api/getRetailersDetailsV2":
                        answer = mStores.store(query);
                        break;
                    case "GET /api/getProductDetails":
                        answer = mStores.product(query);
                        break;
                    case "GET /api/getProductsUserComments":
                        answer = mStores.productComments(query);
                        break;
                    case "POST /api/submitComments":
                        answer = mStores.submit(query, readBody(exchange));
                        break;
                    case "GET /api/submitVote":
                        answer = mStores.vote(query);
                        break;
                    case "POST /api/collect":
                        answer = mStores.collect(query, readBody(exchange));
                        break;
                    case "GET /api/getCouponDetail":
                        answer = mStores.coupon(query);
                        break;
                    default:
                        if (exchange.getRequestMethod().equals("PUT") && path.startsWith("/v1.2/sandbox/requests/")) {
                            // The cab provider's sandbox.
                            answer = mCabs.sandboxPut(path.substring("/v1.2/sandbox/requests/".length()),
                                    exchange.getRequestHeaders().getFirst("Authorization"), readBody(exchange));
                        } else if (path.matches("/v3/directline/conversations/[\\w-]+/activities") && exchange.getRequestMethod().equals("POST")) {
                            answer = mBotRelay.post(path.split("/")[4], exchange.getRequestHeaders().getFirst("Authorization"),
                                    readBody(exchange), base);
                        }
                }
                if (answer == null) {
                    code = 404;
                    answer = status(404);
                }
                JsonObject currency = find(mRates, "code", param(query, "currency"));
                body = GSON.toJson(withBase(inCurrency(answer, currency != null ? num(currency, "perRupee") : 1), base))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = GSON.toJson(status(500)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject status(int code) {
        JsonObject status = new JsonObject();
        status.addProperty("status", code);
        return status;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    static JsonElement withBase(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), withBase(entry.getValue(), base));
            }
            return copy;
        } else if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(withBase(item, base));
            }
            return copy;
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    /**
     * The answer with its amounts, kept in rupees, in a currency of which a rupee buys rate, to two
     * decimals; an amount sent as text stays text, and a zero stays as it is.
     */
    static JsonElement inCurrency(JsonElement element, double rate) {
        if (rate == 1) {
            return element;
        } else if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                double amount = MONEY.contains(entry.getKey()) ? num(element.getAsJsonObject(), entry.getKey()) : 0;
                BigDecimal converted = BigDecimal.valueOf(amount * rate).setScale(2, RoundingMode.HALF_UP);
                copy.add(entry.getKey(), amount == 0 ? inCurrency(value, rate) : value.getAsJsonPrimitive().isString()
                        ? new JsonPrimitive(converted.toPlainString()) : new JsonPrimitive(converted));
            }
            return copy;
        } else if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(inCurrency(item, rate));
            }
            return copy;
        }
        return element;
    }

    /**
     * A small image of one colour, chosen by the name, for every seed image path.
     */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // Helpers shared by the handlers.

    static JsonArray load(File dir, String name) throws IOException {
        // The parser is lenient, so each data file may start with a comment.
        try (Reader reader = Files.newBufferedReader(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    /** The stores, each flagged by whether it has a food menu (isMenuItemsAvailable). */
    static JsonArray stores(File dir) throws IOException {
        JsonArray stores = load(dir, "stores.json");
        JsonArray menus = load(dir, "menus.json");
        for (JsonElement store : stores) {
            JsonObject o = store.getAsJsonObject();
            o.addProperty("isMenuItemsAvailable", find(menus, "storeId", str(o, "id")) != null ? 1 : 0);
        }
        return stores;
    }

    /** A store's outlets: its own location, then its moreLocations. */
    static JsonArray outlets(JsonObject store) {
        JsonArray outlets = new JsonArray();
        outlets.add(pick(store, "id", "locationName", "subLocation", "phoneNo", "status"));
        if (store.has("moreLocations")) {
            outlets.addAll(store.getAsJsonArray("moreLocations").deepCopy());
        }
        return outlets;
    }

    /** The store's outlet of this id, else its own location. */
    static JsonObject outlet(JsonObject store, String id) {
        JsonArray outlets = outlets(store);
        JsonObject outlet = find(outlets, "id", id);
        return outlet != null ? outlet : outlets.get(0).getAsJsonObject();
    }

    /** The user a request comes from: the profile id the app sends as "userid" once logged in, "" before. */
    static String userId(Map<String, String> query) {
        return param(query, "userid");
    }

    /** Whose carts and orders a request reaches: the user once logged in, the device before. */
    static String owner(Map<String, String> query) {
        String user = userId(query);
        return user.isEmpty() ? "device " + param(query, "deviceid") : user;
    }

    static String param(Map<String, String> query, String key) {
        String value = query.get(key);
        return value != null ? value.trim() : "";
    }

    static String str(JsonObject o, String key) {
        JsonElement value = o != null ? o.get(key) : null;
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An airport as the app's airport lists read it (AllAirport keys).
     */
    static JsonObject allAirport(JsonObject airport) {
        JsonObject all = pick(airport, "airportid", "name", "code", "city", "country", "weatherId", "currencyCode", "preOrderEnabled");
        all.addProperty("timezoneregionname", str(airport, "timeZoneRegionName"));
        all.addProperty("icon", str(airport, "logo"));
        return all;
    }

    /**
     * The angle between an airport and a position, in radians.
     */
    static double angle(JsonObject airport, double lat, double lon) {
        double lat2 = Math.toRadians(num(airport, "latitude"));
        double lat1 = Math.toRadians(lat);
        return Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.cos(Math.toRadians(num(airport, "longitude") - lon))));
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement element : items) {
            if (!value.isEmpty() && str(element.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (o.has(key)) {
                out.add(key, o.get(key));
            }
        }
        return out;
    }
}
