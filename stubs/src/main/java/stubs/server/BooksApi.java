// Stands in for the app's API server: the endpoints of the picture books (levels, books, pages, read-along records and scores, STS keys);
// its starting data is stubs/src/main/resources/seed/books.json. It serves each page's audio (a short tone, as WAV) and lyrics
// (LRC timed by word) under /books/; covers and page images are the /media/ placeholders.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Call;

final class BooksApi {
    /** Books per page of v3/picturebook/list, pages per chunk of v3/picturebook/detailEachPage. */
    static final int LIST_PAGE_SIZE = 6;
    static final int PAGE_CHUNK = 10;
    /** Seconds of audio (and lyric time) per word of a page. */
    static final double WORD_SECONDS = 0.4;
    /** The key phrase the app decrypts the STS keys with (CryptLib: AES-256/CBC, key = SHA-256 of the phrase). */
    static final String KEY_PHRASE = "DECRYPTION_KEY_PLACEHOLDER";

    private final ApiServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    BooksApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("books");
    }

    void register() {
        absoluteUrls();
        server.route("v3/picturebook/list", this::list);
        server.route("v3/picturebook/detail", call -> detail(userId(call), book(call.text("book_id")), call.baseUrl));
        server.route("v3/picturebook/related", this::related);
        server.route("v3/picturebook/readNum", this::readNum);
        server.route("v3/picturebook/detailEachPage", this::detailEachPage);
        server.route("v3/picturebook/record", this::record);
        server.route("v3/picturebook/recordedItem", this::recordedItem);
        server.route("v3/picturebook/score", call -> score(userId(call), book(call.text("book_id"))));
        server.route("v4/exercise/star/get", this::stars);
        server.route("v4/home/ststempkeys", this::stsKeys);
        server.files("/books/audio/", "audio/wav", (path, baseUrl) -> {
            JsonObject page = page(path.substring("/books/audio/".length()).replace(".wav", ""));
            return page == null ? null : MediaApi.wav(440, (int) (words(page).length * WORD_SECONDS * 1000));
        });
        server.files("/books/share/", "text/html; charset=utf-8", (path, baseUrl) -> {
            JsonObject book;
            try {
                book = book(path.substring("/books/share/".length()));
            } catch (ApiError e) {
                return null;
            }
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + book.get("title_en").getAsString()
                    + "</title></head><body><img src=\"" + baseUrl + "media/" + book.get("cover").getAsString() + ".png\" width=\"180\"><h1>"
                    + book.get("title_en").getAsString() + "</h1><p>" + book.get("title_cn").getAsString() + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
        server.files("/books/lrc/", "text/plain; charset=utf-8", (path, baseUrl) -> {
            JsonObject page = page(path.substring("/books/lrc/".length()).replace(".lrc", ""));
            return page == null ? null : lyrics(page).getBytes(StandardCharsets.UTF_8);
        });
    }

    /** Makes the e-book exercises' server paths (seeded relative) absolute on this server. */
    private void absoluteUrls() {
        for (JsonElement e : store.list("exercises")) {
            if (!"books".equals(e.getAsJsonObject().has("part") ? e.getAsJsonObject().get("part").getAsString() : "")) continue;
            JsonObject detail = e.getAsJsonObject().getAsJsonObject("detail");
            detail.addProperty("cover_url", server.baseUrl() + detail.get("cover_url").getAsString());
            for (JsonElement p : detail.getAsJsonArray("pages")) {
                for (String key : new String[]{"image_url", "audio_url"}) {
                    p.getAsJsonObject().addProperty(key, server.baseUrl() + p.getAsJsonObject().get(key).getAsString());
                }
            }
        }
    }

    private String userId(Call call) {
        return store.signedIn(call.token()).account.get("id").getAsString();
    }

    private JsonObject book(String id) {
        for (JsonElement e : store.list("books")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError(404, "没有这本绘本");
    }

    private JsonObject page(String id) {
        for (JsonElement b : store.list("books")) {
            for (JsonElement p : b.getAsJsonObject().getAsJsonArray("pages")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's records of a book (type 1 listened, type 2 a page read along), oldest first. */
    private JsonArray records(String user, String bookId, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("book_records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user_id").getAsString().equals(user) && r.get("book_id").getAsString().equals(bookId)
                    && r.get("type").getAsInt() == type) out.add(r);
        }
        return out;
    }

    /** The user's latest read-along record of a page, or null. */
    private JsonObject pageRecord(String user, String bookId, String pageId) {
        JsonObject latest = null;
        for (JsonElement e : records(user, bookId, 2)) {
            if (e.getAsJsonObject().get("item_id").getAsString().equals(pageId)) latest = e.getAsJsonObject();
        }
        return latest;
    }

    private boolean recordedAll(String user, JsonObject book) {
        for (JsonElement p : book.getAsJsonArray("pages")) {
            if (pageRecord(user, book.get("id").getAsString(), p.getAsJsonObject().get("id").getAsString()) == null) return false;
        }
        return true;
    }

    private JsonObject listItem(String user, JsonObject book, String baseUrl) {
        String id = book.get("id").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("id", book.get("id").getAsLong());
        for (String key : new String[]{"title_cn", "title_en", "author", "lexile", "summary_cn", "summary_en", "publisher_name", "level_name"}) {
            item.add(key, book.get(key));
        }
        item.addProperty("cover", baseUrl + "media/" + book.get("cover").getAsString() + ".png");
        item.addProperty("level_id", book.get("level_id").getAsInt());
        item.addProperty("is_vip", book.get("is_vip").getAsInt());
        item.addProperty("is_listen", records(user, id, 1).size() > 0 ? 1 : 0);
        item.addProperty("is_record", recordedAll(user, book) ? 1 : 0);
        return item;
    }

    /** One page of an age group's books, grouped by level in seed order: {"0": {level_name, level_id, count, list}, ..., total_page}. */
    private Object list(Call call) {
        String user = userId(call);
        int group = call.body.get("age_groups_id").getAsInt();
        int page = Math.max(1, call.body.has("page") ? call.body.get("page").getAsInt() : 1);
        JsonArray books = new JsonArray();
        for (JsonElement e : store.list("books")) {
            if (e.getAsJsonObject().get("age_group").getAsInt() == group) books.add(e);
        }
        JsonObject data = new JsonObject();
        JsonObject category = null;
        for (int i = (page - 1) * LIST_PAGE_SIZE; i < Math.min(books.size(), page * LIST_PAGE_SIZE); i++) {
            JsonObject book = books.get(i).getAsJsonObject();
            if (category == null || !category.get("level_id").getAsString().equals(book.get("level_id").getAsString())) {
                category = new JsonObject();
                category.add("level_name", book.get("level_name"));
                category.addProperty("level_id", book.get("level_id").getAsString());
                category.addProperty("count", 0);
                category.add("list", new JsonArray());
                data.add(String.valueOf(data.size()), category);
            }
            category.getAsJsonArray("list").add(listItem(user, book, call.baseUrl));
            category.addProperty("count", category.getAsJsonArray("list").size());
        }
        data.addProperty("total_page", (books.size() + LIST_PAGE_SIZE - 1) / LIST_PAGE_SIZE);
        return data;
    }

    private JsonObject share(String url, String title, String subTitle) {
        JsonObject share = new JsonObject();
        share.addProperty("url", url);
        share.addProperty("title", title);
        share.addProperty("sub_title", subTitle);
        return share;
    }

    private JsonObject detail(String user, JsonObject book, String baseUrl) {
        JsonObject detail = listItem(user, book, baseUrl);
        String id = book.get("id").getAsString();
        String title = book.get("title_en").getAsString();
        detail.addProperty("total_item", book.getAsJsonArray("pages").size());
        detail.addProperty("auth", book.get("author").getAsString());
        detail.addProperty("read_num", readCounts().has(id) ? readCounts().get(id).getAsInt() : 0);
        detail.add("share_book", share(baseUrl + "books/share/" + id, title, book.get("title_cn").getAsString()));
        detail.add("share_listen", share(baseUrl + "books/share/" + id + "?listen=" + user, title, "我听完了这本绘本"));
        detail.add("share_record", share(baseUrl + "books/share/" + id + "?record=" + user, title, "我读完了这本绘本"));
        detail.addProperty("appLocalShareTag123", 0);
        return detail;
    }

    private JsonObject readCounts() {
        if (!store.data.has("book_read_counts")) store.data.add("book_read_counts", new JsonObject());
        return store.data.getAsJsonObject("book_read_counts");
    }

    /** A book opened: its read count goes up, and it is the user's last opened book (what related books follow). */
    private Object readNum(Call call) {
        String user = userId(call);
        String id = book(call.text("book_id")).get("id").getAsString();
        JsonObject counts = readCounts();
        counts.addProperty(id, (counts.has(id) ? counts.get(id).getAsInt() : 0) + 1);
        if (!store.data.has("book_last_opened")) store.data.add("book_last_opened", new JsonObject());
        store.data.getAsJsonObject("book_last_opened").addProperty(user, id);
        return new JsonArray();
    }

    /** Up to three other books of the level of the book the user opened last (the first books if none was opened). */
    private Object related(Call call) {
        String user = userId(call);
        JsonObject last = store.data.has("book_last_opened") && store.data.getAsJsonObject("book_last_opened").has(user)
                ? book(store.data.getAsJsonObject("book_last_opened").get(user).getAsString()) : null;
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("books")) {
            JsonObject book = e.getAsJsonObject();
            if (out.size() == 3 || book == last) continue;
            if (last != null && !book.get("level_id").getAsString().equals(last.get("level_id").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", book.get("id").getAsInt());
            item.add("title_cn", book.get("title_cn"));
            item.add("title_en", book.get("title_en"));
            item.addProperty("cover", call.baseUrl + "media/" + book.get("cover").getAsString() + ".png");
            out.add(item);
        }
        return out;
    }

    private static String[] words(JsonObject page) {
        return page.get("text").getAsString().trim().split("\\s+");
    }

    /** The chunk [page] (from 1) of the book's pages, with the user's recordings. */
    private Object detailEachPage(Call call) {
        String user = userId(call);
        JsonObject book = book(call.text("book_id"));
        String bookId = book.get("id").getAsString();
        int chunk = Math.max(1, call.body.has("page") ? call.body.get("page").getAsInt() : 1);
        JsonArray pages = book.getAsJsonArray("pages");
        boolean listened = records(user, bookId, 1).size() > 0;
        JsonArray out = new JsonArray();
        for (int i = (chunk - 1) * PAGE_CHUNK; i < Math.min(pages.size(), chunk * PAGE_CHUNK); i++) {
            JsonObject page = pages.get(i).getAsJsonObject();
            String pageId = page.get("id").getAsString();
            JsonObject recorded = pageRecord(user, bookId, pageId);
            JsonObject item = new JsonObject();
            item.addProperty("id", page.get("id").getAsLong());
            item.addProperty("book_id", book.get("id").getAsLong());
            item.add("content_text", page.get("text"));
            item.addProperty("content_audio", call.baseUrl + "books/audio/" + pageId + ".wav");
            item.addProperty("content_image", call.baseUrl + "media/" + book.get("cover").getAsString() + "_" + (i + 1) + ".png");
            item.addProperty("content_lyric", call.baseUrl + "books/lrc/" + pageId + ".lrc");
            item.addProperty("book_record_audio_url", recorded == null ? "" : recorded.get("audio_url").getAsString());
            item.addProperty("record", recorded == null ? 0 : 1);
            item.addProperty("listen", listened ? 1 : 0);
            out.add(item);
        }
        return out;
    }

    /** A listened book (type 1) or a page read along (type 2: its score and the recording's audio_url). */
    private Object record(Call call) {
        String user = userId(call);
        JsonObject book = book(call.text("book_id"));
        int type = call.body.get("type").getAsInt();
        if (type != 1 && type != 2) throw new ApiError(400, "type 只能是 1 或 2");
        JsonObject record = new JsonObject();
        record.addProperty("id", store.list("book_records").size() + 1);
        record.addProperty("user_id", user);
        record.addProperty("book_id", book.get("id").getAsString());
        record.addProperty("type", type);
        if (type == 2) {
            String item = call.text("item_id");
            if (page(item) == null) throw new ApiError(404, "没有这一页");
            record.addProperty("item_id", item);
            record.addProperty("score", Math.max(0, Math.min(100, call.body.get("score").getAsInt())));
            record.addProperty("audio_url", call.text("audio_url"));
            record.addProperty("audio_supplier", call.optText("audio_supplier"));
        }
        store.list("book_records").add(record);
        return record.get("id").getAsString();
    }

    private Object recordedItem(Call call) {
        JsonObject recorded = pageRecord(userId(call), book(call.text("book_id")).get("id").getAsString(), call.text("item_id"));
        if (recorded == null) throw new ApiError(404, "这一页还没有录音");
        JsonObject item = new JsonObject();
        item.add("book_record_audio_url", recorded.get("audio_url"));
        return item;
    }

    /** The book's read-along score: the mean of each page's latest score (a page not read scores 0), and its stars. */
    private JsonObject score(String user, JsonObject book) {
        JsonArray pages = book.getAsJsonArray("pages");
        int sum = 0;
        for (JsonElement p : pages) {
            JsonObject recorded = pageRecord(user, book.get("id").getAsString(), p.getAsJsonObject().get("id").getAsString());
            if (recorded != null) sum += recorded.get("score").getAsInt();
        }
        int score = pages.size() == 0 ? 0 : Math.round((float) sum / pages.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("score", score);
        answer.addProperty("stars", stars(score));
        return answer;
    }

    /** The app's score tiers (AgeGroupResolver): below 55 none, 55-69 one, 70-85 two, above three. */
    static int stars(int score) {
        return score < 55 ? 0 : score < 70 ? 1 : score <= 85 ? 2 : 3;
    }

    /** The user's stars over every book read along. */
    private Object stars(Call call) {
        String user = userId(call);
        int stars = 0;
        for (JsonElement e : store.list("books")) {
            if (records(user, e.getAsJsonObject().get("id").getAsString(), 2).size() > 0) {
                stars += score(user, e.getAsJsonObject()).get("stars").getAsInt();
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("star", stars);
        return answer;
    }

    /** Temporary keys for the speech evaluation (and its recording store, the object store), encrypted as the app decrypts them. */
    private Object stsKeys(Call call) {
        store.signedIn(call.token());
        JsonObject keys = server.files.issueKeys();
        JsonObject credentials = new JsonObject();
        for (String key : new String[]{"tmpSecretId", "tmpSecretKey", "sessionToken"}) {
            credentials.addProperty(key, encrypt(keys.get(key).getAsString()));
        }
        JsonObject soe = store.data.getAsJsonObject("soe");
        JsonObject answer = new JsonObject();
        answer.add("credentials", credentials);
        answer.add("expiredTime", keys.get("expiredTime"));
        answer.addProperty("startTime", keys.get("startTime").getAsString());
        answer.addProperty("expiration", java.time.Instant.ofEpochSecond(keys.get("expiredTime").getAsLong()).toString());
        answer.addProperty("requestId", UUID.randomUUID().toString());
        answer.add("app_id", soe.get("app_id"));
        answer.add("soe_id", soe.get("soe_id"));
        return answer;
    }

    /** AES-256/CBC/PKCS5 under SHA-256 of the key phrase; Base64 of a random IV followed by the cipher text (CryptLib's form). */
    private String encrypt(String text) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY_PHRASE.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + encrypted.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(encrypted, 0, out, 16, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page's lyrics: one LRC line per word, WORD_SECONDS apart. */
    private static String lyrics(JsonObject page) {
        StringBuilder lrc = new StringBuilder();
        String[] words = words(page);
        for (int i = 0; i < words.length; i++) {
            long ms = Math.round(i * WORD_SECONDS * 1000);
            lrc.append(String.format("[%02d:%02d.%02d]%s\n", ms / 60000, ms / 1000 % 60, ms % 1000 / 10, words[i]));
        }
        return lrc.toString();
    }
}
