// Stands in for the app's API server: the endpoints of the me tab, settings, push switches and customer service;
// its starting data is stubs/src/main/resources/seed/me.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Call;

final class MeApi {
    private final ApiServer server;
    private final Store store;
    /** The "me" object of the seed: menu, per-account figures, push switch types, address page, customer service. */
    private final JsonObject me;

    MeApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("me");
        me = store.data.getAsJsonObject("me");
    }

    void register() {
        server.route("v5/user/menu/list", this::menuList);
        server.route("v5/user/menu", call -> {
            signedIn(call);
            return me.get("entrances");
        });
        server.route("v1/app/cancelTip", this::cancelTip);
        server.route("v2/login/getUserBalance", call -> {
            JsonObject account = signedIn(call);
            if (!account.get("id").getAsString().equals(call.text("user_id"))) throw new ApiError(403, "无权查看该用户余额");
            return figures(account).get("user_balance");
        });
        server.route("v2/login/getStudentRestClass", call -> {
            JsonObject account = signedIn(call);
            JsonElement studentId = account.getAsJsonObject("student").get("student_id");
            if (studentId == null || !studentId.getAsString().equals(call.text("student_id"))) {
                throw new ApiError(403, "无权查看该学生课时");
            }
            return figures(account).get("rest_main_class");
        });
        server.route("v1/shop/addr/switch", call -> {
            signedIn(call);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", me.get("address_url").getAsString());
            return answer;
        });
        server.route("v1/app/verification", call -> {
            JsonObject verifications = me.getAsJsonObject("verification");
            JsonElement verification = verifications.get(signedIn(call).get("id").getAsString());
            return verification != null ? verification : verifications.get("unverified");
        });
        server.route("v1/app/kefu/info", call -> {
            // the chat goes by course: an account with no course to ask about gets the service's hours instead
            JsonObject kefu = me.getAsJsonObject("kefu").deepCopy();
            kefu.addProperty("support_eur", kefu.get("support_eur").getAsBoolean()
                    && me.getAsJsonObject("kefu_courses").has(signedIn(call).get("id").getAsString()));
            JsonObject answer = new JsonObject();
            answer.add("customer_service_info", kefu);
            return answer;
        });
        server.route("v1/app/check", this::kefuCourses);
        server.route("v5/message/getPushSwitch", this::pushSwitches);
        server.route("v5/message/changePushSwitch", this::changePushSwitch);
    }

    private JsonObject signedIn(Call call) {
        return store.signedIn(call.token()).account;
    }

    /** The account's balance and class counts (zero for an account the seed has none for). */
    private JsonObject figures(JsonObject account) {
        JsonObject figures = me.getAsJsonObject("figures").getAsJsonObject(account.get("id").getAsString());
        if (figures != null) return figures;
        figures = new JsonObject();
        figures.addProperty("user_balance", "0.00");
        figures.addProperty("rest_main_class", 0);
        figures.addProperty("rest_not_main_class", 0);
        return figures;
    }

    /** The menu with the caller's figures in the user row and the class rows, image paths made absolute and cancelled tips off. */
    private Object menuList(Call call) {
        JsonObject account = signedIn(call);
        JsonObject figures = figures(account);
        JsonObject info = new JsonObject();
        info.add("user_balance", figures.get("user_balance"));
        info.add("coin_balance", account.get("coin_balance"));
        info.add("display_coin_balance", account.get("coin_balance"));
        info.addProperty("rest_class", String.valueOf(figures.get("rest_main_class").getAsInt()
                + figures.get("rest_not_main_class").getAsInt()));
        info.addProperty("rest_main_class", figures.get("rest_main_class").getAsString());
        info.addProperty("rest_not_main_class", figures.get("rest_not_main_class").getAsString());
        JsonObject menu = me.getAsJsonObject("menu").deepCopy();
        menu.add("user_balance_info", info);
        JsonArray cancelled = account.has("cancelled_tips") ? account.getAsJsonArray("cancelled_tips") : new JsonArray();
        for (JsonElement e : menu.getAsJsonArray("card_list")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("type").getAsInt() == 5) row.add("user_balance_info", info);
            JsonObject data = row.getAsJsonObject("data");
            if (data == null) continue;
            if (data.has("icon")) data.addProperty("icon", call.baseUrl + data.get("icon").getAsString());
            if (data.has("tip_id") && cancelled.contains(data.get("tip_id"))) data.addProperty("tip", false);
        }
        return menu;
    }

    private Object cancelTip(Call call) {
        JsonObject account = signedIn(call);
        if (!account.has("cancelled_tips")) account.add("cancelled_tips", new JsonArray());
        JsonPrimitive tip = new JsonPrimitive(call.text("tip_id"));
        if (!account.getAsJsonArray("cancelled_tips").contains(tip)) account.getAsJsonArray("cancelled_tips").add(tip);
        return new JsonArray();
    }

    /** The caller's courses to ask customer service about, and the service's peer for them. */
    private Object kefuCourses(Call call) {
        JsonObject courses = me.getAsJsonObject("kefu_courses").getAsJsonObject(signedIn(call).get("id").getAsString());
        if (courses != null) return courses;
        JsonObject none = new JsonObject();
        none.add("list", new JsonArray());
        return none;
    }

    /** Every push type with the caller's status (1 on, 0 off; on until changed). */
    private Object pushSwitches(Call call) {
        JsonObject saved = switches(signedIn(call));
        JsonArray list = new JsonArray();
        for (JsonElement e : me.getAsJsonArray("push_types")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            String name = type.get("message_type").getAsString();
            type.addProperty("status", saved.has(name) ? saved.get(name).getAsInt() : 1);
            list.add(type);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message_notify_status", "1");
        answer.add("message_type_list", list);
        answer.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        return answer;
    }

    private Object changePushSwitch(Call call) {
        JsonObject saved = switches(signedIn(call));
        String type = call.text("message_type");
        boolean known = false;
        for (JsonElement e : me.getAsJsonArray("push_types")) {
            known |= e.getAsJsonObject().get("message_type").getAsString().equals(type);
        }
        if (!known) throw new ApiError(400, "message_type 不正确");
        String status = call.text("message_notify_status");
        if (!status.matches("[01]")) throw new ApiError(400, "message_notify_status 不正确");
        saved.addProperty(type, Integer.parseInt(status));
        return new JsonArray();
    }

    private static JsonObject switches(JsonObject account) {
        if (!account.has("push_switches")) account.add("push_switches", new JsonObject());
        return account.getAsJsonObject("push_switches");
    }
}
