/*
 * Replacement server, friends: a stand-in for the backend's friend lists and requests, which
 * can't be had here. GET /api/getFriends (a user's friends, the requests sent and received, a
 * search of the users) and GET /api/addFriend (send, accept, reject, cancel, remove), between the
 * users of the user store, seeded from data/friends.json and kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.str;

final class Friends {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH);

    private final Users mUsers;
    /** Friends by user, both ways. */
    private final Map<String, Set<String>> mFriends = new HashMap<>();
    /** Requests not answered yet: the users each user asked, with the day asked. */
    private final Map<String, Map<String, String>> mRequests = new HashMap<>();

    Friends(File dataDir, Users users) throws IOException {
        mUsers = users;
        for (JsonElement element : ReplacementServer.load(dataDir, "friends.json")) {
            JsonObject pair = element.getAsJsonObject();
            if (str(pair, "status").equals("friends")) {
                befriend(str(pair, "from"), str(pair, "to"));
            } else {
                requests(str(pair, "from")).put(str(pair, "to"), str(pair, "date"));
            }
        }
    }

    synchronized boolean areFriends(String user, String other) {
        return friends(user).contains(other);
    }

    synchronized String name(String user) {
        JsonObject found = mUsers.byId(user);
        return found != null ? str(found, "name") : "";
    }

    /**
     * type=friends: the user's friends (those whose name holds search_key, when one is given);
     * type=pending: the requests the user received, then those sent; type=all: the other users
     * whose name, e-mail or number holds search_key. Paged by count and page where given.
     */
    synchronized JsonObject list(Map<String, String> query) {
        String user = ReplacementServer.userId(query);
        if (mUsers.byId(user) == null) {
            return null;
        }
        String search = param(query, "search_key").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : mUsers.all()) {
            JsonObject other = element.getAsJsonObject();
            String id = str(other, "profileid");
            boolean received = requests(id).containsKey(user);
            boolean sent = requests(user).containsKey(id);
            boolean shown;
            switch (param(query, "type")) {
                case "friends":
                    shown = areFriends(user, id);
                    break;
                case "pending":
                    shown = received || sent;
                    break;
                default:
                    shown = !id.equals(user) && !search.isEmpty();
            }
            String text = (str(other, "name") + " " + str(other, "email") + " " + str(other, "mobileNo")).toLowerCase(Locale.ROOT);
            if (shown && text.contains(search)) {
                found.add(row(other, user, received, sent));
            }
        }
        found.sort(Comparator.comparing((JsonObject row) -> row.get("isRecieved").getAsInt() == 0)
                .thenComparing(row -> str(row, "fullName")));
        int count = param(query, "count").isEmpty() ? found.size() : Integer.parseInt(param(query, "count"));
        int page = param(query, "page").isEmpty() ? 1 : Integer.parseInt(param(query, "page"));
        JsonArray users = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(found.size(), page * count); i++) {
            users.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        return answer;
    }

    /**
     * status=0 sends a request to friendid (not to oneself, a friend, or one asked already either
     * way), 1 accepts one received from friendid, 2 rejects or cancels a request either way or
     * ends the friendship. Status "1" when done, "0" when there was nothing to do.
     */
    synchronized JsonObject act(Map<String, String> query) {
        String user = ReplacementServer.userId(query);
        String other = param(query, "friendid");
        boolean done = false;
        if (mUsers.byId(user) != null && mUsers.byId(other) != null) {
            switch (param(query, "status")) {
                case "0":
                    done = !user.equals(other) && !areFriends(user, other) && !requests(other).containsKey(user)
                            && requests(user).putIfAbsent(other, LocalDate.now().format(DATE)) == null;
                    break;
                case "1":
                    done = requests(other).remove(user) != null;
                    if (done) {
                        befriend(user, other);
                    }
                    break;
                case "2":
                    done = requests(other).remove(user) != null | requests(user).remove(other) != null
                            | friends(user).remove(other) | friends(other).remove(user);
                    break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", done ? "1" : "0");
        return answer;
    }

    private JsonObject row(JsonObject other, String user, boolean received, boolean sent) {
        String id = str(other, "profileid");
        String name = str(other, "name");
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("fullName", name);
        row.addProperty("firstName", name.split(" ")[0]);
        row.addProperty("email", str(other, "email"));
        row.addProperty("mobNo", str(other, "mobileNo"));
        row.addProperty("count", friends(id).size());
        row.addProperty("isFriend", areFriends(user, id) ? 1 : 0);
        row.addProperty("isSent", sent ? 1 : 0);
        row.addProperty("isRecieved", received ? 1 : 0);
        row.addProperty("date_str", received ? requests(id).get(user) : sent ? requests(user).get(id) : "");
        return row;
    }

    private void befriend(String user, String other) {
        friends(user).add(other);
        friends(other).add(user);
    }

    private Set<String> friends(String user) {
        return mFriends.computeIfAbsent(user, key -> new LinkedHashSet<>());
    }

    private Map<String, String> requests(String user) {
        return mRequests.computeIfAbsent(user, key -> new HashMap<>());
    }
}
