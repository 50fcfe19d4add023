// Stands in for the app's API server and its object storage: v2/login/getQcloud hands out temporary COS credentials, and
// /cos/<bucket>/<key> takes the COS stand-in's signed PUT (the signature is checked against the issued key) and serves
// the stored object back on GET.
package stubs.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.ApiServer.Call;

final class FilesApi {
    static final String BUCKET = "weparent-1250000000";
    static final long CREDENTIAL_LIFETIME_S = 30 * 60;
    private final ApiServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Issued secret id -> its secret key and expiry (seconds). */
    private final Map<String, String[]> keys = new HashMap<>();

    FilesApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("v2/login/getQcloud", this::qcloud);
    }

    private Object qcloud(Call call) {
        store.signedIn(call.token());
        return issueKeys();
    }

    /** New temporary keys for the object store (also the evaluation service's, BooksApi). */
    JsonObject issueKeys() {
        long now = System.currentTimeMillis() / 1000;
        String id = "AKID" + hex(bytes(12));
        String key = hex(bytes(16));
        keys.put(id, new String[]{key, String.valueOf(now + CREDENTIAL_LIFETIME_S)});
        JsonObject answer = new JsonObject();
        answer.addProperty("bucket", BUCKET);
        answer.addProperty("region", "ap-local");
        answer.addProperty("tmpSecretId", id);
        answer.addProperty("tmpSecretKey", key);
        answer.addProperty("sessionToken", hex(bytes(16)));
        answer.addProperty("startTime", now);
        answer.addProperty("expiredTime", now + CREDENTIAL_LIFETIME_S);
        return answer;
    }

    /** A PUT of /cos/<bucket>/<key>: stored when signed with an issued, unexpired key. Returns the HTTP status. */
    int put(String path, String host, String authorization, byte[] body) {
        Map<String, String> auth = new HashMap<>();
        for (String pair : (authorization == null ? "" : authorization).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) auth.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String[] key = keys.get(auth.get("q-ak"));
        String keyTime = auth.get("q-key-time");
        if (key == null || keyTime == null || System.currentTimeMillis() / 1000 > Long.parseLong(key[1])) return 403;
        String cosPath = path.substring(path.indexOf('/', "/cos/".length()));
        String httpString = "put\n" + cosPath + "\n\nhost=" + encode(host.toLowerCase()) + "\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + hex(sha1(httpString)) + "\n";
        String signature = hex(hmacSha1(hex(hmacSha1(key[0], keyTime)), stringToSign));
        if (!signature.equals(auth.get("q-signature"))) return 403;
        store.files.put(path.substring("/cos/".length()), body);
        return 200;
    }

    /** The stored object of /cos/<bucket>/<key>, or null. */
    byte[] get(String path) {
        return store.files.get(path.substring("/cos/".length()));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(String data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
