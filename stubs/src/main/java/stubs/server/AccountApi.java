// Stands in for the app's API server: the endpoints the app's start and login call (splash ad, verification codes,
// register / login / password, tokens, user info and student, VIP, cancelled account, class flag, unread message counts).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;

import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Call;

final class AccountApi {
    private static final String[] USER_INFO_FIELDS =
            {"id", "mobile", "coin_balance", "nickname", "live_msg", "live_id", "name", "unique_id", "intend_status", "line_id"};
    private final ApiServer server;
    private final Store store;
    /** "ad id|device udid" -> how often the ad was served to that device. */
    private final Map<String, Integer> adShows = new HashMap<>();

    AccountApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("v5/message/ad/screen", this::adScreen);
        server.route("v3/register/send", this::send);
        server.route("v2/register/checkCode", this::checkCode);
        server.route("v2/register/register", this::registerOrLogin);
        server.route("v3/login/login", this::login);
        server.route("v2/register/modifyPassword", this::modifyPassword);
        server.route("v2/login/updateToken", this::updateToken);
        server.route("v2/login/getUserInfoByToken", this::userInfoByToken);
        server.route("v2/login/modifyStudent", this::modifyStudent);
        server.route("v3/user/isvip", call -> field("is_vip", signedIn(call).account.get("is_vip").getAsInt()));
        server.route("v5/user/iscancel", this::isCancel);
        server.route("v1/app/haveClass", call -> field("isHaveClass", signedIn(call).account.get("have_class").getAsBoolean()));
        server.route("v5/message/getMessageNumbers", this::messageNumbers);
    }

    /** The first ad that runs now, suits the caller (required_login) and was served to this device fewer than `times` times;
     *  its link (a page a tap opens) may name this server as {base}. */
    private Object adScreen(Call call) {
        JsonElement device = call.body.get("device");
        String udid = device != null && device.isJsonObject() && device.getAsJsonObject().has("_udid")
                ? device.getAsJsonObject().get("_udid").getAsString() : "";
        boolean signedIn = store.session(call.token()) != null;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : store.list("ads")) {
            JsonObject ad = e.getAsJsonObject();
            String key = ad.get("id").getAsString() + "|" + udid;
            int shown = adShows.getOrDefault(key, 0);
            if (now < ad.get("start_time").getAsLong() || now > ad.get("end_time").getAsLong()
                    || (ad.get("required_login").getAsBoolean() && !signedIn) || shown >= ad.get("times").getAsInt()) continue;
            adShows.put(key, shown + 1);
            JsonObject answer = ad.deepCopy();
            answer.addProperty("image", call.baseUrl + ad.get("image").getAsString());
            if (ad.has("image_url")) answer.addProperty("image_url", call.baseUrl + ad.get("image_url").getAsString());
            answer.addProperty("link", ad.get("link").getAsString().replace("{base}", call.baseUrl));
            return answer;
        }
        throw new ApiError(404, "暂无广告");
    }

    /** send_type 1 registers or logs in by code, 2 changes and 3 finds the password of an existing account. */
    private Object send(Call call) {
        String mobile = call.text("mobile");
        String type = call.text("send_type");
        if (!type.matches("[123]")) throw new ApiError(400, "send_type 不正确");
        if (!type.equals("1") && store.account(mobile) == null) throw new ApiError(4202, "该手机号未注册");
        String code = store.issueCode(mobile, type);
        System.out.println("[ApiServer] verification code for " + mobile + " (send_type " + type + "): " + code);
        return new JsonObject();
    }

    private Object checkCode(Call call) {
        requireCode(call.text("mobile"), call.text("send_type"), call.text("code"));
        return new JsonArray();
    }

    /** Code login: logs the account in, or creates it when the phone is new. */
    private Object registerOrLogin(Call call) {
        String mobile = call.text("mobile");
        requireCode(mobile, "1", call.text("code"));
        store.useUpCode(mobile, "1");
        JsonObject account = store.account(mobile);
        boolean isNew = account == null;
        if (isNew) account = store.createAccount(mobile, call.optText("parent_name"));
        JsonObject answer = tokens(store.login(notCancelled(account)));
        answer.addProperty("is_new_user", isNew ? 1 : 0);
        return answer;
    }

    private Object login(Call call) {
        JsonObject account = store.account(call.text("mobile"));
        if (account == null) throw new ApiError(4202, "该手机号未注册");
        JsonElement password = account.get("password");
        if (password == null || !password.getAsString().equals(call.text("password"))) throw new ApiError(4201, "密码错误");
        return tokens(store.login(notCancelled(account)));
    }

    private Object modifyPassword(Call call) {
        String mobile = call.text("mobile");
        String type = call.text("type");
        String password = call.text("password");
        requireCode(mobile, type, call.text("code"));
        JsonObject account = store.account(mobile);
        if (account == null) throw new ApiError(4202, "该手机号未注册");
        if (!password.matches("(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{8,16}")) {
            throw new ApiError(400, "密码格式不正确，请输入8-16位字母+数字形式密码");
        }
        store.useUpCode(mobile, type);
        account.addProperty("password", password);
        return new JsonArray();
    }

    /** Rotates the session's newToken; both tokens come Base64-encoded. */
    private Object updateToken(Call call) {
        Store.Session session = store.session(call.text("token"));
        String oldToken = call.text("oldToken");
        if (session == null || !(session.oldToken.equals(oldToken) || session.oldToken.equals(Store.decode(oldToken)))) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        store.rotate(session);
        session.account.addProperty("device_token", call.optText("device_token"));
        JsonObject answer = new JsonObject();
        answer.addProperty("newToken", session.token);
        answer.addProperty("oldToken", session.oldToken);
        return answer;
    }

    private Object userInfoByToken(Call call) {
        Store.Session session = store.signedIn(call.text("token"));
        JsonObject account = session.account;
        JsonObject info = new JsonObject();
        for (String name : USER_INFO_FIELDS) {
            if (account.has(name)) info.add(name, account.get(name));
        }
        info.add("display_coin_balance", account.get("coin_balance"));
        info.addProperty("is_login", true);
        info.addProperty("token", session.token);
        JsonObject student = account.getAsJsonObject("student").deepCopy();
        student.addProperty("parent_id", account.get("id").getAsString());
        if (student.has("birthday") && !student.get("birthday").getAsString().isEmpty()) {
            LocalDate birthday = LocalDate.parse(student.get("birthday").getAsString());
            student.addProperty("age", String.valueOf(Period.between(birthday, LocalDate.now()).getYears()));
        }
        info.add("student", student);
        return info;
    }

    private Object modifyStudent(Call call) {
        JsonObject account = signedIn(call).account;
        if (!account.get("id").getAsString().equals(call.text("parent_id"))) throw new ApiError(403, "无权修改该学生信息");
        JsonObject student = account.getAsJsonObject("student");
        for (String name : new String[]{"name", "nickname", "birthday", "avatar"}) student.addProperty(name, call.optText(name));
        String gender = call.optText("gender");
        if (!gender.isEmpty()) {
            if (!gender.matches("[0-9]")) throw new ApiError(400, "gender 不正确");
            student.addProperty("gender", Integer.parseInt(gender));
        }
        return new JsonArray();
    }

    private Object isCancel(Call call) {
        JsonObject account = store.account(call.text("mobile"));
        return field("status", account != null && account.get("cancelled").getAsBoolean() ? 1 : 0);
    }

    /** Unread messages of the caller by type: 1 system, 2 activity, 3 learning. */
    private Object messageNumbers(Call call) {
        String id = signedIn(call).account.get("id").getAsString();
        int[] counts = new int[4];
        for (JsonElement e : store.list("messages")) {
            JsonObject message = e.getAsJsonObject();
            int type = message.get("type").getAsInt();
            if (message.get("user_id").getAsString().equals(id) && !message.get("read").getAsBoolean() && type >= 1 && type <= 3) {
                counts[type]++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("system_msg_num", counts[1]);
        answer.addProperty("activity_msg_num", counts[2]);
        answer.addProperty("learning_msg_num", counts[3]);
        return answer;
    }

    private void requireCode(String mobile, String type, String code) {
        if (!store.codeMatches(mobile, type, code)) throw new ApiError(4203, "验证码错误或已过期");
    }

    private static JsonObject notCancelled(JsonObject account) {
        if (account.has("cancelled") && account.get("cancelled").getAsBoolean()) throw new ApiError(4205, "该账号已注销");
        return account;
    }

    private static JsonObject tokens(Store.Session session) {
        JsonObject answer = new JsonObject();
        answer.addProperty("line_id", session.account.get("line_id").getAsInt());
        answer.addProperty("newToken", session.token);
        answer.addProperty("oldToken", session.oldToken);
        return answer;
    }

    private Store.Session signedIn(Call call) {
        return store.signedIn(call.token());
    }

    private static JsonObject field(String name, Object value) {
        JsonObject answer = new JsonObject();
        if (value instanceof Boolean) answer.addProperty(name, (Boolean) value);
        else answer.addProperty(name, (Number) value);
        return answer;
    }
}
