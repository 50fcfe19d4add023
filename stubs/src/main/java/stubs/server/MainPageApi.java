// Stands in for the app's API server: the endpoints of the main page (home tab rows, banners, popups, class videos, parent info, public classes);
// its starting data is stubs/src/main/resources/seed/mainpage.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Call;

final class MainPageApi {
    /** How many items of a section the home list shows; the rest are behind its "more" list. */
    private static final int HOME_ITEMS = 4;

    private final ApiServer server;
    private final Store store;

    MainPageApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("mainpage");
    }

    void register() {
        server.route("v1/app/version/check", this::versionCheck);
        server.route("v2/course/home", this::home);
        server.route("v3/home/search/banners", call -> field("banners", media(store.list("home_banners"), call)));
        server.route("v2/course/classVideo", call -> page(call, "class_videos"));
        server.route("v2/course/parentInfo", call -> page(call, "parent_info"));
        server.route("v2/course/publicClass", call -> {
            store.signedIn(call.token());
            return media(store.list("public_classes"), call);
        });
        // the parent info articles that a parent info row opens (detail_url)
        server.files("/parent-info/", "text/html; charset=utf-8", (path, baseUrl) -> article(path));
    }

    /** The newest version of the caller's platform ("app_versions"); update_type 1 (no prompt) when the caller has it already. */
    private Object versionCheck(Call call) {
        String platform = call.optText("platform");
        String using = call.text("using_version");
        JsonObject newest = null;
        for (JsonElement e : store.list("app_versions")) {
            JsonObject version = e.getAsJsonObject();
            if (!version.get("platform").getAsString().equals(platform)) continue;
            if (newest == null || compare(version.get("app_version").getAsString(), newest.get("app_version").getAsString()) > 0) {
                newest = version;
            }
        }
        if (newest == null) throw new ApiError(404, "没有版本信息");
        JsonObject answer = newest.deepCopy();
        if (compare(newest.get("app_version").getAsString(), using) <= 0) answer.addProperty("update_type", 1);
        return answer;
    }

    /** Compares dotted version names part by part ("2.10.0" is newer than "2.9.1"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The home tab: the banners, then one section per "home_sections" entry (idx 1 introduce videos, 2 class videos,
     *  3 parent info) with the first items of its subject and whether there are more. */
    private Object home(Call call) {
        store.signedIn(call.token());
        JsonObject answer = new JsonObject();
        answer.add("banners", media(store.list("home_banners"), call));
        JsonArray sections = new JsonArray();
        for (JsonElement e : store.list("home_sections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            JsonArray items = subject(section.remove("source").getAsString(), section.get("id").getAsInt());
            JsonArray first = new JsonArray();
            for (int i = 0; i < Math.min(HOME_ITEMS, items.size()); i++) first.add(items.get(i));
            section.add("list", media(first, call));
            section.addProperty("has_more_page", items.size() > HOME_ITEMS);
            sections.add(section);
        }
        answer.add("content", sections);
        answer.add("public_class", media(store.list("public_classes"), call));
        return answer;
    }

    /** One page (page_num from 1, page_size) of a subject's items, as a section of the home tab. */
    private Object page(Call call, String list) {
        store.signedIn(call.token());
        int subject = Integer.parseInt(call.text("subject_id"));
        int size = Integer.parseInt(call.text("page_size"));
        int number = Integer.parseInt(call.text("page_num"));
        JsonArray items = subject(list, subject);
        JsonArray page = new JsonArray();
        for (int i = (number - 1) * size; i >= 0 && i < Math.min(number * size, items.size()); i++) page.add(items.get(i));
        JsonObject answer = new JsonObject();
        for (JsonElement e : store.list("home_sections")) {
            JsonObject section = e.getAsJsonObject();
            if (section.get("id").getAsInt() == subject) {
                for (Map.Entry<String, JsonElement> f : section.entrySet()) if (!f.getKey().equals("source")) answer.add(f.getKey(), f.getValue());
            }
        }
        answer.add("list", media(page, call));
        answer.addProperty("has_more_page", number * size < items.size());
        return answer;
    }

    private JsonArray subject(String list, int subject) {
        JsonArray items = new JsonArray();
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get("subject_id").getAsInt() == subject) items.add(e);
        }
        return items;
    }

    /** /parent-info/<id>.html: the parent info item as a page. */
    private byte[] article(String path) {
        String id = path.substring("/parent-info/".length()).replace(".html", "");
        for (JsonElement e : store.list("parent_info")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsString().equals(id)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.get("title").getAsString()
                        + "</title></head><body><h1>" + item.get("title").getAsString() + "</h1><p>"
                        + item.get("subtitle").getAsString() + "</p></body></html>";
                return html.getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** A copy of [items] whose server paths ("media/...", "media-files/...", "parent-info/...") are made absolute for the caller. */
    private static JsonArray media(JsonArray items, Call call) {
        JsonArray copy = items.deepCopy();
        for (JsonElement e : copy) {
            JsonObject item = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> f : item.entrySet()) {
                JsonElement value = f.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        && value.getAsString().matches("(media|media-files|parent-info)/.*")) {
                    f.setValue(new JsonPrimitive(call.baseUrl + value.getAsString()));
                }
            }
        }
        return copy;
    }

    private static JsonObject field(String name, Object value) {
        JsonObject json = new JsonObject();
        if (value instanceof JsonElement) json.add(name, (JsonElement) value);
        else if (value instanceof Boolean) json.addProperty(name, (Boolean) value);
        else json.addProperty(name, String.valueOf(value));
        return json;
    }
}
