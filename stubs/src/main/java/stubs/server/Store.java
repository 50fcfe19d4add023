// Stands in for the app's API server: its state, loaded from seed.json, plus the verification codes and login sessions it issues.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Store {
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    /** The whole seed; each part of the server keeps its lists in it (accounts, ads, messages, ...). */
    final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    /** "mobile|send_type" -> issued code; a code is good until expiry and is used up by register / modifyPassword. */
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Every token that is still good (current or, until the current one is used, the previous one) -> its session. */
    private final Map<String, Session> sessions = new HashMap<>();

    static final class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    /** A login: newToken rotates on v2/login/updateToken; oldToken is the session's fixed second half. */
    static final class Session {
        final JsonObject account;
        final String oldToken;
        String token;
        String previous;

        Session(JsonObject account, String token, String oldToken) {
            this.account = account;
            this.token = token;
            this.oldToken = oldToken;
        }
    }

    /** Objects uploaded through the COS stand-in: "bucket/key" -> bytes. */
    final Map<String, byte[]> files = new HashMap<>();

    Store() {
        data = read("/seed.json");
    }

    /** Adds a part's seed (/seed/<part>.json) to the data: a list that the data has already gets the part's items. */
    void seed(String part) {
        for (Map.Entry<String, JsonElement> e : read("/seed/" + part + ".json").entrySet()) {
            if (e.getValue().isJsonArray() && data.has(e.getKey())) list(e.getKey()).addAll(e.getValue().getAsJsonArray());
            else data.add(e.getKey(), e.getValue());
        }
    }

    private static JsonObject read(String resource) {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(resource + " not readable", e);
        }
    }

    JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    JsonObject account(String mobile) {
        for (JsonElement e : list("accounts")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject createAccount(String mobile, String name) {
        int id = 1000;
        for (JsonElement e : list("accounts")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(id + 1));
        account.addProperty("mobile", mobile);
        account.addProperty("name", name);
        account.addProperty("nickname", "家长" + mobile.substring(Math.max(0, mobile.length() - 4)));
        account.addProperty("coin_balance", "0");
        account.addProperty("line_id", 1);
        account.addProperty("unique_id", UUID.randomUUID().toString());
        account.addProperty("is_vip", 0);
        account.addProperty("cancelled", false);
        account.addProperty("have_class", false);
        account.add("student", new JsonObject());
        list("accounts").add(account);
        return account;
    }

    String issueCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        lastCodes.put(mobile, code);
        return code;
    }

    boolean codeMatches(String mobile, String type, String code) {
        Code issued = codes.get(mobile + "|" + type);
        return issued != null && issued.value.equals(code) && System.currentTimeMillis() < issued.expires;
    }

    void useUpCode(String mobile, String type) {
        codes.remove(mobile + "|" + type);
    }

    String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    Session login(JsonObject account) {
        Session session = new Session(account, newToken(), newToken());
        sessions.put(session.token, session);
        return session;
    }

    /** Issues the next token; the last one used stays good until a newer one is first used (the app's token sync after
     *  login discards the answer, and may run more than once). */
    void rotate(Session session) {
        if (session.previous == null) session.previous = session.token;
        else sessions.remove(session.token);
        session.token = newToken();
        sessions.put(session.token, session);
    }

    /** The app sends tokens Base64-encoded (TokenStore); a raw token is taken as well. */
    Session session(String token) {
        if (token == null || token.isEmpty()) return null;
        Session session = sessions.get(token);
        String raw = token;
        if (session == null) {
            raw = decode(token);
            session = raw == null ? null : sessions.get(raw);
        }
        if (session != null && raw.equals(session.token) && session.previous != null) {
            sessions.remove(session.previous);
            session.previous = null;
        }
        return session;
    }

    /** The session of a token, for endpoints that need a signed-in caller. */
    Session signedIn(String token) {
        Session session = session(token);
        if (session == null) throw new ApiServer.ApiError(401, "登录已失效，请重新登录");
        return session;
    }

    static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
