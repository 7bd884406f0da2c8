/*
 * Replacement server: a stand-in for the app's backend (https://api2.ralbelor.ai) and the
 * place-search service, which can't be had here. A small HTTP server on 127.0.0.1 that answers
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ReplacementServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final HomePage mHomePage;
    private final Places mPlaces;
    private final Congestion mCongestion;
    private final Flights mFlights;

    private ReplacementServer(int port, File dataDir) throws IOException {
        mHomePage = new HomePage(dataDir);
        mPlaces = new Places(dataDir);
        mCongestion = new Congestion(dataDir);
        mFlights = new Flights(dataDir);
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
            } else {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JsonElement answer = null;
                switch (exchange.getRequestMethod() + " " + path) {
                    case "POST /api/gethomepage":
                        answer = mHomePage.answer(query, readBody(exchange));
                        break;
                    case "GET /api/places/autocomplete":
                        answer = mPlaces.autocomplete(param(query, "input"));
                        break;
                    case "GET /api/getCongestionStatus":
                        answer = mCongestion.status(param(query, "airportid"));
                        break;
                    case "GET /api/places/details":
                        answer = mPlaces.details(param(query, "placeId"));
                        break;
                    case "GET /api/getAirportList":
                        answer = mFlights.airports(query);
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
                    case "POST /api/saveTrackFlight":
                        answer = mFlights.save(query, readBody(exchange));
                        break;
                    case "GET /api/stopFlightTrack":
                        answer = mFlights.stop(query);
                        break;
                    case "POST /api/syncCalender":
                        answer = mFlights.syncCalendar(query, readBody(exchange));
                        break;
                }
                if (answer == null) {
                    code = 404;
                    answer = status(404);
                }
                // Seed image paths become URLs on the host the app called.
                String host = exchange.getRequestHeaders().getFirst("Host");
                body = GSON.toJson(withBase(answer, host != null ? "http://" + host : url())).getBytes(StandardCharsets.UTF_8);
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

    private static JsonElement withBase(JsonElement element, String base) {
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
