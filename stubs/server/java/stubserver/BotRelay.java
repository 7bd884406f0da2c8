/*
 * Replacement server, the chat bot: a stand-in for the bot's message relay (Direct Line 3.0) and
 * the bot behind it, which can't be had here. POST /v3/directline/conversations starts a
 * conversation and names its stream, a WebSocket on a port of its own; each activity posted to
 * /v3/directline/conversations/{id}/activities gets the bot's answer on that stream, computed
 * from the seed data: a flight number of the flight schedule (Flights) gives that flight's card,
 * a store or product name the cards of its products, "flights" and "stores" buttons of those,
 * anything else the buttons of what the bot can do.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import static stubserver.ReplacementServer.str;

final class BotRelay {
    private static final String CARD = "application/vnd.microsoft.card.hero";

    private final Flights mFlights;
    private final JsonArray mStores;
    private final JsonArray mProducts;
    private final Map<String, Conversation> mConversations = new ConcurrentHashMap<>();
    private final CountDownLatch mStarted = new CountDownLatch(1);
    private final WebSocketServer mStreams;

    /**
     * A conversation keeps the frames its stream has not taken yet.
     */
    private static final class Conversation {
        final String token = UUID.randomUUID().toString();
        final List<String> pending = new ArrayList<>();
        WebSocket stream;
        int watermark;
    }

    BotRelay(File dataDir, Flights flights) throws IOException {
        mFlights = flights;
        mStores = ReplacementServer.load(dataDir, "stores.json");
        mProducts = ReplacementServer.load(dataDir, "products.json");
        mStreams = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket socket, ClientHandshake handshake) {
                String[] path = handshake.getResourceDescriptor().split("/");
                Conversation conversation = path.length > 4 ? mConversations.get(path[4]) : null;
                if (conversation == null) {
                    socket.close();
                    return;
                }
                synchronized (conversation) {
                    conversation.stream = socket;
                    conversation.pending.forEach(socket::send);
                    conversation.pending.clear();
                }
            }

            @Override
            public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket socket, String message) {
            }

            @Override
            public void onError(WebSocket socket, Exception e) {
            }

            @Override
            public void onStart() {
                mStarted.countDown();
            }
        };
        mStreams.setReuseAddr(true);
        mStreams.start();
        try {
            mStarted.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    void stop() {
        try {
            mStreams.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * POST /v3/directline/conversations: a new conversation, its token and its stream's URL.
     */
    JsonObject start() {
        String id = UUID.randomUUID().toString();
        Conversation conversation = new Conversation();
        mConversations.put(id, conversation);
        JsonObject answer = new JsonObject();
        answer.addProperty("conversationId", id);
        answer.addProperty("token", conversation.token);
        // expires_in is sent, but this stub never expires the token, whereas Direct Line tokens
        // stop working once that time has passed.
        answer.addProperty("expires_in", 1800);
        // Direct Line hands out a wss stream URL on its own host, while this stub gives a plain ws
        // URL on a local port of its own. This stub also starts a conversation without checking
        // any secret or token, which Direct Line requires.
        answer.addProperty("streamUrl", "ws://127.0.0.1:" + mStreams.getPort() + "/v3/directline/conversations/" + id + "/stream");
        return answer;
    }

    /**
     * POST /v3/directline/conversations/{id}/activities with the conversation's token: the bot's
     * answer goes out on the stream, its image paths made URLs on the base. An unknown
     * conversation or a wrong token answers null (not found).
     */
    JsonObject post(String conversationId, String authorization, JsonObject activity, String base) {
        Conversation conversation = mConversations.get(conversationId);
        if (conversation == null || !("Bearer " + conversation.token).equals(authorization)) {
            return null;
        }
        JsonArray activities = new JsonArray();
        // Only the bot's answer goes onto the stream here, whereas Direct Line also echoes the
        // user's own posted activity on the stream.
        activities.add(answer(str(activity, "text").trim()));
        JsonObject frame = new JsonObject();
        frame.add("activities", activities);
        String id;
        synchronized (conversation) {
            id = conversationId + "|" + conversation.watermark++;
            frame.addProperty("watermark", String.valueOf(conversation.watermark));
            String text = ReplacementServer.withBase(frame, base).toString();
            if (conversation.stream != null && conversation.stream.isOpen()) {
                conversation.stream.send(text);
            } else {
                conversation.pending.add(text);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer;
    }

    private JsonObject answer(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        JsonObject card = mFlights.card(compact(text));
        if (card != null) {
            return flightCard(card);
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement store : mStores) {
            if (str(store.getAsJsonObject(), "storeName").equalsIgnoreCase(text)) {
                products.addAll(productsOf(str(store.getAsJsonObject(), "id")));
            }
        }
        if (products.isEmpty() && !lower.isEmpty()) {
            // Whole words of a product's name, as "scarf" or "wireless earbuds".
            Pattern words = Pattern.compile("\\b" + Pattern.quote(lower) + "\\b");
            for (JsonElement product : mProducts) {
                if (words.matcher(str(product.getAsJsonObject(), "title").toLowerCase(Locale.ROOT)).find()) {
                    products.add(product.getAsJsonObject());
                }
            }
        }
        if (!products.isEmpty()) {
            return productCards(products);
        }
        List<String[]> buttons = new ArrayList<>();
        if (lower.equals("flights")) {
            mFlights.numbers().forEach(number -> buttons.add(button(number)));
            return buttons("Which flight?", buttons);
        }
        if (lower.equals("stores")) {
            for (JsonElement store : mStores) {
                if (!productsOf(str(store.getAsJsonObject(), "id")).isEmpty()) {
                    buttons.add(button(str(store.getAsJsonObject(), "storeName")));
                }
            }
            return buttons("Which store?", buttons);
        }
        buttons.add(new String[]{"Flight status", "flights"});
        buttons.add(new String[]{"Shop at a store", "stores"});
        return buttons("I can help you with these:", buttons);
    }

    private static String compact(String text) {
        return text.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
    }

    private List<JsonObject> productsOf(String storeId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement product : mProducts) {
            if (str(product.getAsJsonObject(), "storeId").equals(storeId)) {
                products.add(product.getAsJsonObject());
            }
        }
        return products;
    }

    private static JsonObject message(String text) {
        JsonObject from = new JsonObject();
        from.addProperty("id", "ralbelor-bot");
        JsonObject message = new JsonObject();
        message.addProperty("type", "message");
        message.add("from", from);
        message.addProperty("text", text);
        return message;
    }

    private static String[] button(String title) {
        return new String[]{title, title};
    }

    private static JsonObject buttons(String text, List<String[]> buttons) {
        JsonArray actions = new JsonArray();
        for (String[] button : buttons) {
            JsonObject action = new JsonObject();
            action.addProperty("type", "imBack");
            action.addProperty("title", button[0]);
            action.addProperty("value", button[1]);
            actions.add(action);
        }
        JsonObject content = new JsonObject();
        content.add("buttons", actions);
        JsonObject message = message(text);
        message.addProperty("attachmentLayout", "list");
        message.add("attachments", attachments(content));
        return message;
    }

    private static JsonArray attachments(JsonObject... contents) {
        JsonArray attachments = new JsonArray();
        for (JsonObject content : contents) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("contentType", CARD);
            attachment.add("content", content);
            attachments.add(attachment);
        }
        return attachments;
    }

    /**
     * One card a product: its title, price and image, and Buy with the product's id.
     */
    private JsonObject productCards(List<JsonObject> products) {
        JsonObject[] contents = new JsonObject[products.size()];
        for (int i = 0; i < contents.length; i++) {
            JsonObject product = products.get(i);
            JsonObject image = new JsonObject();
            image.addProperty("url", str(product, "img"));
            JsonArray images = new JsonArray();
            images.add(image);
            JsonObject buy = new JsonObject();
            buy.addProperty("type", "imBack");
            buy.addProperty("title", "Buy");
            buy.addProperty("value", str(product, "id"));
            JsonArray buttons = new JsonArray();
            buttons.add(buy);
            contents[i] = new JsonObject();
            contents[i].addProperty("title", str(product, "title"));
            contents[i].addProperty("subtitle", "₹" + str(product, "finalPrice"));
            contents[i].add("images", images);
            contents[i].add("buttons", buttons);
        }
        JsonObject message = message("Here is what I found");
        message.addProperty("attachmentLayout", "carousel");
        message.add("attachments", attachments(contents));
        return message;
    }

    /**
     * A flight's card as the bot's flight-card attachment.
     */
    private static JsonObject flightCard(JsonObject card) {
        JsonArray data = new JsonArray();
        data.add(card);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("type", "flight_card");
        attachment.addProperty("layout", "carousel");
        attachment.add("data", data);
        JsonObject channelData = new JsonObject();
        channelData.add("attachment", attachment);
        JsonObject message = message("");
        message.add("channelData", channelData);
        return message;
    }
}
