// Stands in for the app's API server: the endpoints of the timetable, homework list and after-class homework uploads;
// its starting data is stubs/src/main/resources/seed/reach.json ("{base}" in its texts is this server's base URL). The
// timetable rows are the lessons of the study part's classes ("study_classes" of seed/study.json, dated as StudyApi dates them).
// The homework uploads name objects that the COS stand-in PUT into the object store (FilesApi); upload and delete change
// the exercise's answer and the store.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Call;

final class ReachApi {
    private final ApiServer server;
    private final Store store;
    private int nextDetailId = 81000;

    ReachApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("reach");
        resolve(store.list("exercises"), server.baseUrl());
    }

    void register() {
        server.route("v5/schedule/search/list/all", this::timetable);
        server.route("v3/schedule/search/recent/list", this::recent);
        server.route("v4/exercise/list/upgrade", this::exerciseList);
        server.route("v4/exercise/homework/upload/upgrade", this::upload);
        server.route("v4/exercise/homework/upload/del", this::delete);
    }

    /** The account's class in that classroom, its lessons as rows (Course1 for the main courses, Course23 for a course's: a
     *  class has one course); an icon's route becomes its jyxb:// url. */
    private Object timetable(Call call) {
        String classroom = call.text("classroom_id");
        JsonArray courses = new JsonArray();
        for (JsonObject cls : classes(call)) {
            if (!cls.get("classroom_id").getAsString().equals(classroom)) continue;
            JsonObject current = StudyApi.current(cls);
            for (JsonObject lesson : StudyApi.lessons(cls)) courses.add(row(cls, lesson, lesson == current, call.baseUrl));
        }
        return courses;
    }

    private List<JsonObject> classes(Call call) {
        String user = store.signedIn(call.token()).account.get("id").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("study_classes")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(user)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** One lesson as a timetable row: over (status 3, with its videos and the "after" icons) once its day is past, else to
     *  come (status 1, the "before" icons of "timetable_icons"). */
    private JsonObject row(JsonObject cls, JsonObject lesson, boolean current, String base) {
        boolean done = StudyApi.date(lesson).isBefore(LocalDate.now());
        long start = StudyApi.start(cls, lesson).atZone(ZoneId.systemDefault()).toEpochSecond();
        JsonObject item = new JsonObject();
        item.addProperty("id", lesson.get("schedule_id").getAsString());
        item.addProperty("status", done ? 3 : 1);
        item.addProperty("is_current", current ? 1 : 0);
        item.addProperty("start_time", start);
        item.addProperty("end_time", start + 30 * 60);
        item.addProperty("server_time", System.currentTimeMillis() / 1000);
        JsonObject shown = new JsonObject();
        shown.add("course_id", cls.getAsJsonObject("course").get("id"));
        shown.addProperty("id", lesson.get("id").getAsString());
        for (String key : new String[]{"no", "name_EN", "name_CN"}) shown.add(key, lesson.get(key));
        item.add("lesson", shown);
        JsonObject classroom = new JsonObject();
        classroom.add("class_no", cls.get("class_no"));
        classroom.add("meeting_id", cls.get("meeting_id"));
        item.add("classroom", classroom);
        item.add("teacher", resolve(cls.get("teacher").deepCopy(), base));
        item.add("video", done && lesson.has("video") ? resolve(lesson.get("video").deepCopy(), base) : new JsonArray());
        item.addProperty("video_type", 1);
        JsonArray icons = resolve(store.data.getAsJsonObject("timetable_icons").get(done ? "after" : "before").deepCopy(), base)
                .getAsJsonArray();
        for (JsonElement i : icons) {
            JsonObject icon = i.getAsJsonObject();
            if (!icon.has("route")) continue;
            JsonObject param = new JsonObject();
            param.addProperty("lesson_id", shown.get("id").getAsString());
            param.addProperty("course_id", shown.get("course_id").getAsString());
            param.add("class_type", icon.remove("class_type"));
            param.add("schedule_id", item.get("id"));
            icon.addProperty("url", link(icon.remove("route").getAsString(), param));
        }
        item.add("icons", icons);
        item.add("class_platform_tips", store.data.get("timetable_tips"));
        return item;
    }

    /** The current lesson (today's, else the next) of each running class of an account that has classes. */
    private Object recent(Call call) {
        JsonArray items = new JsonArray();
        if (!store.signedIn(call.token()).account.get("have_class").getAsBoolean()) return items;
        for (JsonObject cls : classes(call)) {
            if (cls.get("expired").getAsBoolean()) continue;
            JsonObject lesson = StudyApi.current(cls);
            JsonObject row = row(cls, lesson, true, call.baseUrl);
            JsonObject item = store.data.getAsJsonObject("recent_schedule").deepCopy();
            item.add("id", lesson.get("schedule_id"));
            item.add("class_id", cls.get("classroom_id"));
            item.add("class_no", cls.get("class_no"));
            JsonObject course = new JsonObject();
            course.add("id", cls.getAsJsonObject("course").get("id"));
            item.add("course", course);
            for (String key : new String[]{"lesson", "teacher", "start_time", "end_time", "server_time", "status"}) {
                item.add(key, row.get(key));
            }
            item.addProperty("is_finish", row.get("status").getAsInt() == 3 ? 1 : 0);
            item.add("video", new JsonArray());
            item.addProperty("lesson_id_ency", lesson.get("id").getAsString());
            item.addProperty("course_id_ency", course.get("id").getAsString());
            item.addProperty("schedule_id_ency", lesson.get("schedule_id").getAsString());
            items.add(item);
        }
        return items;
    }

    /** The exercises of a lesson's schedule for the list (class_type 1 preview, 2 review), each with the route that opens it. */
    private Object exerciseList(Call call) {
        String user = store.signedIn(call.token()).account.get("id").getAsString();
        String lesson = call.text("lesson_id");
        String schedule = call.optText("schedule_id");
        String classType = call.optText("class_type");
        JsonArray items = new JsonArray();
        for (JsonElement e : store.list("exercises")) {
            JsonObject exercise = e.getAsJsonObject();
            JsonObject list = exercise.getAsJsonObject("list");
            if (list == null || !exercise.get("lesson_id").getAsString().equals(lesson)
                    || !(schedule.isEmpty() || exercise.get("schedule_id").getAsString().equals(schedule))
                    || !list.get("class_type").getAsString().equals(classType)) {
                continue;
            }
            JsonObject args = new JsonObject();
            args.add("type", exercise.get("type"));
            args.add("star", list.get("star"));
            args.add("name", list.get("name"));
            args.add("lessonId", exercise.get("lesson_id"));
            args.addProperty("courseId", call.optText("course_id"));
            args.add("scheduleId", exercise.get("schedule_id"));
            args.add("base_type", list.get("bigtype_type"));
            JsonObject item = new JsonObject();
            for (String key : new String[]{"type", "bigtype_type", "star", "name", "lessonId", "courseId", "scheduleId"}) {
                item.add(key, args.has(key) ? args.get(key) : list.get(key));
            }
            item.addProperty("is_successed", done(exercise, user) ? 1 : 0);
            item.add("icon_url", list.get("icon_url"));
            item.add("button_show", list.get("button_show"));
            item.addProperty("exercise_url", link(list.get("route").getAsString(), args));
            item.add("is_need_start_show", list.get("is_need_start_show"));
            items.add(item);
        }
        return items;
    }

    /** Homework: the student's uploads are there; a video: the user's behaviour record for it is. */
    private boolean done(JsonObject exercise, String user) {
        JsonObject answer = exercise.getAsJsonObject("detail").getAsJsonObject("answer");
        if (answer != null) return students(answer).size() > 0;
        for (JsonElement e : store.list("behaviors")) {
            JsonObject record = e.getAsJsonObject();
            if (user.equals(record.get("user_id").getAsString())
                    && exercise.get("lesson_id").getAsString().equals(record.get("lesson_id").getAsString())
                    && exercise.get("schedule_id").getAsString().equals(record.get("schedule_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Adds the uploaded objects (each must be in the object store) to the exercise's answer as the student's work. */
    private Object upload(Call call) {
        JsonObject detail = ExerciseApi.exercise(store, call).getAsJsonObject("detail");
        JsonObject answer = detail.getAsJsonObject("answer");
        if (answer == null) throw new ApiError(400, "这个练习不收作业");
        JsonArray uploads = call.body.getAsJsonArray("uploads");
        if (uploads == null || uploads.size() == 0) throw new ApiError(400, "缺少参数 uploads");
        JsonArray students = students(answer);
        for (JsonElement e : uploads) {
            String url = e.getAsJsonObject().get("url").getAsString();
            String name = e.getAsJsonObject().get("fileName").getAsString();
            byte[] file = store.files.get(objectKey(url));
            if (file == null) throw new ApiError(404, "文件不存在: " + name);
            String kind = kind(name);
            JsonObject item = new JsonObject();
            item.addProperty("work_suffix", kind);
            item.addProperty("status", Answer.HAS_COMMITTED);
            item.addProperty("work_filename", name);
            item.addProperty("work_url", url);
            if (kind.equals("JPEG")) item.addProperty("work_url_thumb", url);
            item.addProperty("work_filesize", String.valueOf(file.length));
            item.addProperty("detail_id", String.valueOf(nextDetailId++));
            item.addProperty("version", "1");
            students.add(item);
        }
        answer.addProperty("status", Answer.HAS_COMMITTED);
        return result(true);
    }

    /** Removes one upload of the student (by detail_id) from its exercise, and its object from the store. */
    private Object delete(Call call) {
        store.signedIn(call.token());
        String detailId = call.text("detail_id");
        String schedule = call.text("schedule_id");
        String type = call.optText("type");
        for (JsonElement e : store.list("exercises")) {
            JsonObject exercise = e.getAsJsonObject();
            JsonObject answer = exercise.getAsJsonObject("detail").getAsJsonObject("answer");
            if (answer == null || !exercise.get("schedule_id").getAsString().equals(schedule)
                    || !(type.isEmpty() || exercise.get("type").getAsString().equals(type))) {
                continue;
            }
            for (Iterator<JsonElement> it = students(answer).iterator(); it.hasNext(); ) {
                JsonObject item = it.next().getAsJsonObject();
                if (!item.has("detail_id") || !item.get("detail_id").getAsString().equals(detailId)) continue;
                it.remove();
                if (item.has("work_url")) store.files.remove(objectKey(item.get("work_url").getAsString()));
                if (students(answer).size() == 0) answer.addProperty("status", Answer.NOT_COMMIT);
                return result(true);
            }
        }
        throw new ApiError(404, "没有这份作业");
    }

    private static JsonArray students(JsonObject answer) {
        if (!answer.has("upload_images_videos")) answer.add("upload_images_videos", new JsonObject());
        JsonObject uploads = answer.getAsJsonObject("upload_images_videos");
        if (!uploads.has("student")) uploads.add("student", new JsonArray());
        return uploads.getAsJsonArray("student");
    }

    /** The object store's key ("bucket/key") of a URL that the COS stand-in returned, or "" for any other URL. */
    private static String objectKey(String url) {
        String path;
        try {
            path = new URI(url).getPath();
        } catch (Exception e) {
            return "";
        }
        return path != null && path.startsWith("/cos/") ? path.substring("/cos/".length()) : "";
    }

    /** The work_suffix the app shows a file by: JPEG (an image), MP4 (a video), else the file's own extension. */
    private static String kind(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (ext.matches("jpe?g|png|gif|bmp|webp")) return "JPEG";
        if (ext.matches("mp4|m4v|3gp|3gpp|3g2|3gpp2|mov|mkv|webm|ts|avi|mpeg")) return "MP4";
        return ext.toUpperCase(Locale.ROOT);
    }

    private static JsonObject result(boolean res) {
        JsonObject result = new JsonObject();
        result.addProperty("res", res);
        return result;
    }

    /** An app route as the app's Router writes it: jyxb://router.example<path>?launch_param=<Base64 of the JSON>. */
    private static String link(String path, JsonObject launchParam) {
        return "jyxb://router.example" + path + "?launch_param="
                + Base64.getEncoder().encodeToString(launchParam.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces "{base}" in the texts of [json] (in place) by [base]; returns the value to keep. */
    static JsonElement resolve(JsonElement json, String base) {
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, resolve(array.get(i), base));
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) e.setValue(resolve(e.getValue(), base));
        } else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().contains("{base}")) {
            return new JsonPrimitive(json.getAsString().replace("{base}", base));
        }
        return json;
    }

    /** The answer states of the app's Answer entity. */
    private static final class Answer {
        static final int NOT_COMMIT = 1;
        static final int HAS_COMMITTED = 2;
    }
}
