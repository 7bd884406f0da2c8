/*
 * Replacement server, login: a stand-in for the one-time-code SMS service and the backend's user
 * store, which can't be had here. Issues a code for a mobile number and keeps the SMS that would
 * bring it, checks what is typed against it, and keeps the users (seeded from data/users.json,
 * new numbers added on their first login) with the profiles they save.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.str;

final class Users {
    private static final String SENDER = "SCANDD";

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, JsonObject> mUsers = new HashMap<>();
    private final Map<String, JsonObject> mCodes = new HashMap<>();

    Users(File dataDir) throws IOException {
        for (JsonElement user : ReplacementServer.load(dataDir, "users.json")) {
            mUsers.put(str(user.getAsJsonObject(), "mobileNo"), user.getAsJsonObject());
        }
    }

    /**
     * POST /api/sendOtp?mobnum&callingcode[&voice=1]: a new four-digit code for the number, sent
     * as an SMS (or a call) whose text holds it at otpPosition; the last one sent is the valid one.
     */
    synchronized JsonObject sendOtp(Map<String, String> query) {
        String number = param(query, "mobnum");
        if (number.isEmpty()) {
            return status("400", "No mobile number");
        }
        String otp = String.format("%04d", mRandom.nextInt(10000));
        String message = "<#> " + otp + " is your login code. " + param(query, "hash");
        JsonObject code = new JsonObject();
        code.addProperty("otp", otp);
        code.addProperty("otpId", UUID.randomUUID().toString());
        code.addProperty("msgId", UUID.randomUUID().toString());
        code.addProperty("message", message);
        mCodes.put(number, code);
        JsonObject answer = status("0", "");
        answer.addProperty("msgId", str(code, "msgId"));
        answer.addProperty("otpId", str(code, "otpId"));
        answer.addProperty("sendername", SENDER);
        answer.addProperty("otpPosition", message.indexOf(otp));
        answer.addProperty("otpLength", otp.length());
        return answer;
    }

    /**
     * GET /api/verifyOtp?otp&mobnum&otpId: the code last sent to the number logs its user in (a
     * number seen for the first time becomes a user without a name); anything else is status 1.
     */
    synchronized JsonObject verifyOtp(Map<String, String> query) {
        String number = param(query, "mobnum");
        JsonObject code = mCodes.get(number);
        if (code == null || !str(code, "otp").equals(param(query, "otp")) || !str(code, "otpId").equals(param(query, "otpId"))) {
            return status("1", "Incorrect OTP");
        }
        JsonObject user = mUsers.computeIfAbsent(number, key -> {
            JsonObject added = new JsonObject();
            added.addProperty("profileid", "u" + (1001 + mUsers.size()));
            added.addProperty("mobileNo", number);
            added.addProperty("callingcode", param(query, "callingcode"));
            added.addProperty("name", "");
            added.addProperty("email", "");
            added.add("extra_emails", new JsonArray());
            return added;
        });
        JsonObject answer = status("0", "");
        answer.addProperty("salt", Long.toHexString(mRandom.nextLong()));
        answer.add("user_info", user.deepCopy());
        return answer;
    }

    /**
     * POST /api/userRegistration: the logged-in user's name and e-mails (empty extra e-mails left
     * out); status 401 when the request comes from no user.
     */
    synchronized JsonObject register(Map<String, String> query, JsonObject body) {
        JsonObject user = byProfileId(ReplacementServer.userId(query));
        if (user == null) {
            return status("401", "Not logged in");
        }
        user.addProperty("name", str(body, "name"));
        user.addProperty("email", str(body, "email"));
        JsonArray extraEmails = new JsonArray();
        if (body.has("extra_emails")) {
            for (JsonElement email : body.getAsJsonArray("extra_emails")) {
                if (!str(email.getAsJsonObject(), "email").isEmpty()) {
                    extraEmails.add(email);
                }
            }
        }
        user.add("extra_emails", extraEmails);
        return status("0", "");
    }

    synchronized JsonObject user(String mobileNumber) {
        JsonObject user = mUsers.get(mobileNumber);
        return user != null ? user.deepCopy() : null;
    }

    synchronized String lastMessage(String mobileNumber) {
        return mCodes.containsKey(mobileNumber) ? str(mCodes.get(mobileNumber), "message") : null;
    }

    /**
     * The user with this profile id as the server keeps it, or null.
     */
    synchronized JsonObject byId(String profileId) {
        JsonObject user = byProfileId(profileId);
        return user != null ? user.deepCopy() : null;
    }

    synchronized JsonArray all() {
        JsonArray users = new JsonArray();
        mUsers.values().forEach(user -> users.add(user.deepCopy()));
        return users;
    }

    private JsonObject byProfileId(String profileId) {
        for (JsonObject user : mUsers.values()) {
            if (!profileId.isEmpty() && str(user, "profileid").equals(profileId)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject status(String status, String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (!reason.isEmpty()) {
            answer.addProperty("reason", reason);
        }
        return answer;
    }
}
