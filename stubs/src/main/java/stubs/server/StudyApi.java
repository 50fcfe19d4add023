// Stands in for the app's API server: the endpoints of the study tab (schedule, class types, lessons by day and month, classes);
// its starting data is stubs/src/main/resources/seed/study.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Call;

/**
 * The seed's classes ("study_classes": user_id, classroom_id, course, expired, time, lessons with a day offset from today)
 * are the account's schedule (ReachApi's timetable rows too); the reports ("study_reports") are the study tab's notices, and
 * closing one keeps it closed.
 */
final class StudyApi {
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("MM月dd日 HH:mm");
    private final ApiServer server;
    private final Store store;

    StudyApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("study");
    }

    void register() {
        server.route("v1/app/schedule/index", this::index);
        server.route("v1/app/schedule/closeReport", this::closeReport);
        server.route("v1/app/schedule/today", this::today);
        server.route("v1/app/schedule/month", this::month);
        server.route("v1/app/schedule/lesson", this::lesson);
        server.route("v1/app/schedule/classroom", this::classroom);
        server.route("v1/app/course/menu", this::menu);
        server.route("v1/app/lesson/list", call -> page(call, "list", filter(call)));
        server.route("v1/app/course/list", call -> page(call, "data", filter(call)));
        server.route("v1/app/course/list/other", call -> page(call, "data", filter(call)));
        server.route("v1/app/course/list/expire", call -> page(call, "data", cls -> cls.get("expired").getAsBoolean()));
        server.route("v2/course/search/learn", this::learn);
    }

    // ---- the account's classes and their lessons

    private String userId(Call call) {
        return store.signedIn(call.token()).account.get("id").getAsString();
    }

    private List<JsonObject> classes(Call call) {
        String user = userId(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("study_classes")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(user)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private JsonObject classOf(Call call, int classroomId) {
        for (JsonObject cls : classes(call)) if (cls.get("classroom_id").getAsInt() == classroomId) return cls;
        throw new ApiError(404, "没有这个班级");
    }

    static List<JsonObject> lessons(JsonObject cls) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : cls.getAsJsonArray("lessons")) found.add(e.getAsJsonObject());
        return found;
    }

    static LocalDate date(JsonObject lesson) {
        return LocalDate.now().plusDays(lesson.get("day").getAsInt());
    }

    static LocalDateTime start(JsonObject cls, JsonObject lesson) {
        return date(lesson).atTime(LocalTime.parse(cls.get("time").getAsString()));
    }

    /** Today's lesson, else the next one, else the last one. */
    static JsonObject current(JsonObject cls) {
        List<JsonObject> all = lessons(cls);
        for (JsonObject lesson : all) if (!date(lesson).isBefore(LocalDate.now())) return lesson;
        return all.get(all.size() - 1);
    }

    private static int no(JsonObject lesson) {
        return lesson.get("no").getAsInt();
    }

    // ---- shapes the app reads

    /** ScheduleList: one lesson of a class with its icons; a public class's (course type 4) with its videos. */
    private JsonObject schedule(JsonObject cls, JsonObject lesson, String baseUrl) {
        Map<String, String> names = new HashMap<>();
        names.put("lesson_id", lesson.get("id").getAsString());
        names.put("schedule_id", lesson.get("schedule_id").getAsString());
        names.put("lesson_name", lesson.get("name_CN").getAsString());
        names.put("classroom_id", cls.get("classroom_id").getAsString());
        names.put("course_id", cls.getAsJsonObject("course").get("id").getAsString());
        names.put("course_type", cls.getAsJsonObject("course").get("type").getAsString());
        LocalDate date = date(lesson);
        boolean done = date.isBefore(LocalDate.now());

        JsonObject schedule = new JsonObject();
        schedule.add("id", lesson.get("schedule_id"));
        JsonObject classroom = new JsonObject();
        classroom.add("classroom_id", cls.get("classroom_id"));
        classroom.add("class_no", cls.get("class_no"));
        classroom.add("meeting_id", cls.get("meeting_id"));
        schedule.add("classroom", classroom);
        schedule.add("course", course(cls, baseUrl));
        JsonObject shown = new JsonObject();
        for (String key : new String[]{"id", "no", "name_CN", "name_EN"}) shown.add(key, lesson.get(key));
        shown.addProperty("detail_url", fill(store.data.get("study_lesson_url").getAsString(), names));
        schedule.add("lesson", shown);
        schedule.addProperty("status_show", done ? "已结束" : date.equals(LocalDate.now()) ? "今日上课" : "待上课");
        schedule.addProperty("start_time_show", start(cls, lesson).format(SHOW));
        schedule.add("course_main_type", cls.getAsJsonObject("course").get("type"));
        JsonObject icons = new JsonObject();
        for (Map.Entry<String, JsonElement> section : store.data.getAsJsonObject("study_icons").entrySet()) {
            JsonObject template = section.getValue().getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : template.getAsJsonArray("list")) {
                JsonObject icon = e.getAsJsonObject();
                if (exerciseMissing(icon, names)) continue;
                if (!icon.has("lesson_video")) list.add(icon(icon, names, done, baseUrl));
                else if (lesson.has("video")) list.add(withVideo(icon(icon, names, done, baseUrl), lesson, baseUrl));
            }
            JsonObject shownSection = new JsonObject();
            shownSection.add("title", template.get("title"));
            shownSection.add("list", list);
            icons.add(section.getKey(), shownSection);
        }
        schedule.add("icons", icons);
        if (cls.getAsJsonObject("course").get("type").getAsInt() == 4) {
            // a public class shows its lesson's videos as one playlist instead of the icons
            JsonObject video = new JsonObject();
            video.add("list", lesson.has("video") ? ReachApi.resolve(lesson.get("video").deepCopy(), baseUrl) : new JsonArray());
            video.addProperty("toast", "视频还没有上传");
            video.addProperty("video_type", 1);
            schedule.add("video", video);
        }
        return schedule;
    }

    /** A card that opens an exercise (its launch_param names lessonId and the exercise type, as /reach/video and
     *  /reach/work read them) is left out where the lesson has no such exercise (seed/reach.json's exercises). */
    private boolean exerciseMissing(JsonObject template, Map<String, String> names) {
        JsonObject param = template.getAsJsonObject("launch_param");
        if (param == null || !param.has("lessonId") || !param.has("type")) return false;
        return ExerciseApi.find(store, names.get("lesson_id"), names.get("schedule_id"), param.get("type").getAsString()) == null;
    }

    /** ClassDetail: a web page (url, relative to the web host) or an app page (route, opened with its launch_param). */
    private static JsonObject icon(JsonObject template, Map<String, String> names, boolean done, String baseUrl) {
        JsonObject icon = new JsonObject();
        icon.add("title", template.get("title"));
        icon.addProperty("icon", baseUrl + template.get("icon").getAsString());
        if (template.has("route")) {
            String param = fill(template.get("launch_param").toString(), names);
            icon.addProperty("url", "jyxb://router.example" + template.get("route").getAsString() + "?launch_param="
                    + Base64.getEncoder().encodeToString(param.getBytes(StandardCharsets.UTF_8)));
        } else {
            icon.addProperty("url", fill(template.get("url").getAsString(), names));
        }
        icon.addProperty("is_complete", done ? 1 : 0);
        icon.addProperty("has_module", template.has("has_module") && template.get("has_module").getAsBoolean());
        icon.addProperty("toast", "暂未开放");
        icon.add("page_orientation", template.get("page_orientation"));
        return icon;
    }

    /** The replay card: the icon with the lesson's videos. */
    private static JsonObject withVideo(JsonObject icon, JsonObject lesson, String baseUrl) {
        icon.add("video", ReachApi.resolve(lesson.get("video").deepCopy(), baseUrl));
        return icon;
    }

    private static String fill(String template, Map<String, String> names) {
        for (Map.Entry<String, String> e : names.entrySet()) template = template.replace("{" + e.getKey() + "}", e.getValue());
        return template;
    }

    private static JsonObject course(JsonObject cls, String baseUrl) {
        JsonObject course = cls.getAsJsonObject("course").deepCopy();
        course.addProperty("thumb", baseUrl + course.get("thumb").getAsString());
        return course;
    }

    private static JsonObject tab(JsonObject cls, JsonObject lesson, String title, boolean selected) {
        JsonObject tab = new JsonObject();
        tab.addProperty("title", title);
        tab.addProperty("remind_badge", 0);
        tab.addProperty("is_default_page", selected ? 1 : 0);
        tab.addProperty("is_default_tab", selected ? 1 : 0);
        tab.add("classroom_id", cls.get("classroom_id"));
        tab.addProperty("lesson_no", no(lesson));
        return tab;
    }

    // ---- endpoints

    /** Study: one tab per running class with its current lesson (the class with a lesson today first selected), the
     *  leave request page and the 课前必看 video; page_type "1" (nothing to show) when the account has no running class. */
    private Object index(Call call) {
        String user = userId(call);
        JsonArray tabs = new JsonArray();
        JsonArray schedules = new JsonArray();
        int selected = -1;
        for (JsonObject cls : classes(call)) {
            if (cls.get("expired").getAsBoolean()) continue;
            JsonObject lesson = current(cls);
            if (selected < 0 && date(lesson).equals(LocalDate.now())) selected = tabs.size();
            tabs.add(tab(cls, lesson, cls.getAsJsonObject("course").get("name_CN").getAsString(), false));
            schedules.add(schedule(cls, lesson, call.baseUrl));
        }
        if (tabs.size() > 0) tabs.get(Math.max(0, selected)).getAsJsonObject().addProperty("is_default_page", 1);
        JsonArray reports = new JsonArray();
        for (JsonElement e : store.list("study_reports")) {
            JsonObject report = e.getAsJsonObject();
            if (!report.get("user_id").getAsString().equals(user) || report.get("closed").getAsBoolean()) continue;
            JsonObject shown = new JsonObject();
            for (String key : new String[]{"id", "title", "instructions", "detail_url"}) shown.add(key, report.get(key));
            reports.add(shown);
        }
        JsonObject study = new JsonObject();
        study.addProperty("page_type", tabs.size() == 0 ? "1" : "2");
        study.add("reports", reports);
        study.add("tab_bars", tabs);
        if (tabs.size() > 0) {
            JsonObject task = new JsonObject();
            task.add("schedule_list", schedules);
            study.add("student_task", task);
            study.add("video", ReachApi.resolve(store.data.get("study_video").deepCopy(), call.baseUrl));
            study.addProperty("student_leave_icon", store.data.get("study_leave_url").getAsString().replace("{base}", call.baseUrl));
        }
        return study;
    }

    /** Closes the account's report: index leaves it out from then on. */
    private Object closeReport(Call call) {
        String user = userId(call);
        int id = number(call, "report_id");
        for (JsonElement e : store.list("study_reports")) {
            JsonObject report = e.getAsJsonObject();
            if (report.get("user_id").getAsString().equals(user) && report.get("id").getAsInt() == id) {
                report.addProperty("closed", true);
                return new JsonArray();
            }
        }
        throw new ApiError(404, "没有这个报告");
    }

    /** TodayLesson: the lessons on the date ("yyyy-MM-dd"), one tab each, the first selected. */
    private Object today(Call call) {
        LocalDate day = LocalDate.parse(call.text("date"));
        JsonArray tabs = new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonObject cls : classes(call)) {
            for (JsonObject lesson : lessons(cls)) {
                if (!date(lesson).equals(day)) continue;
                tabs.add(tab(cls, lesson, cls.getAsJsonObject("course").get("name_CN").getAsString(), tabs.size() == 0));
                list.add(schedule(cls, lesson, call.baseUrl));
            }
        }
        JsonObject today = new JsonObject();
        today.add("tab_bars", tabs);
        today.add("list", list);
        return today;
    }

    /** MonthLesson: the days of the month ("yyyy-MM") that have lessons; status 1 once the day is past. */
    private Object month(Call call) {
        String month = call.text("month");
        List<LocalDate> days = new ArrayList<>();
        for (JsonObject cls : classes(call)) {
            for (JsonObject lesson : lessons(cls)) {
                LocalDate day = date(lesson);
                if (day.toString().startsWith(month + "-") && !days.contains(day)) days.add(day);
            }
        }
        days.sort(null);
        JsonArray list = new JsonArray();
        for (LocalDate day : days) {
            JsonObject item = new JsonObject();
            item.addProperty("date", day.toString());
            item.addProperty("status", day.isBefore(LocalDate.now()) ? 1 : 0);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("date_list", list);
        return answer;
    }

    /** CurLesson: the class's lesson with that number. */
    private Object lesson(Call call) {
        JsonObject cls = classOf(call, number(call, "classroom_id"));
        int no = number(call, "lesson_no");
        for (JsonObject lesson : lessons(cls)) {
            if (no(lesson) == no) {
                JsonObject answer = new JsonObject();
                answer.add("schedule", schedule(cls, lesson, call.baseUrl));
                return answer;
            }
        }
        throw new ApiError(404, "没有这节课");
    }

    /** AllLesson: every lesson of the class, one tab each, its current lesson selected; a running main course (type 1)
     *  has the page that books a review class. */
    private Object classroom(Call call) {
        JsonObject cls = classOf(call, number(call, "classroom_id"));
        JsonObject current = current(cls);
        JsonArray tabs = new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonObject lesson : lessons(cls)) {
            tabs.add(tab(cls, lesson, "第" + no(lesson) + "课", lesson == current));
            list.add(schedule(cls, lesson, call.baseUrl));
        }
        JsonObject answer = new JsonObject();
        answer.add("tab_bars", tabs);
        answer.add("schedule_list", list);
        if (!cls.get("expired").getAsBoolean() && cls.getAsJsonObject("course").get("type").getAsInt() == 1) {
            answer.addProperty("zj_course_url", store.data.get("study_booking_url").getAsString().replace("{base}", call.baseUrl)
                    .replace("{classroom_id}", cls.get("classroom_id").getAsString()));
        }
        return answer;
    }

    /** The menu's class types; is_course tells whether the account has such classes, the first of those is current. */
    private Object menu(Call call) {
        List<JsonObject> classes = classes(call);
        JsonArray menus = new JsonArray();
        boolean current = false;
        for (JsonElement e : store.list("study_menus")) {
            JsonObject menu = e.getAsJsonObject().deepCopy();
            int type = menu.get("type").getAsInt();
            boolean has = false;
            for (JsonObject cls : classes) has |= ofType(cls, type);
            menu.addProperty("is_course", has);
            menu.addProperty("current", has && !current);
            current |= has;
            menus.add(menu);
        }
        return menus;
    }

    /** Type 5 is the expired classes; another type the running classes of that course type. */
    private static boolean ofType(JsonObject cls, int type) {
        boolean expired = cls.get("expired").getAsBoolean();
        return type == 5 ? expired : !expired && cls.getAsJsonObject("course").get("type").getAsInt() == type;
    }

    private Predicate<JsonObject> filter(Call call) {
        int type = number(call, "type");
        return cls -> ofType(cls, type);
    }

    /** A page (page from 1, limit) of the account's classes as CourseData, under [key]. */
    private Object page(Call call, String key, Predicate<JsonObject> filter) {
        int page = Math.max(1, number(call, "page"));
        int limit = Math.max(1, number(call, "limit"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cls : classes(call)) if (filter.test(cls)) found.add(cls);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) items.add(courseData(found.get(i), call.baseUrl));
        JsonObject answer = new JsonObject();
        answer.add(key, items);
        answer.addProperty("page", page);
        answer.addProperty("limit", limit);
        answer.addProperty("total", found.size());
        return answer;
    }

    /** CourseData: a class with its course and lesson counts. */
    private static JsonObject courseData(JsonObject cls, String baseUrl) {
        List<JsonObject> all = lessons(cls);
        JsonObject current = current(cls);
        int done = 0;
        for (JsonObject lesson : all) if (date(lesson).isBefore(LocalDate.now())) done++;
        JsonObject course = course(cls, baseUrl);
        course.add("main_type", course.get("type"));
        JsonObject schedule = new JsonObject();
        schedule.addProperty("curr_start_time", start(cls, current).atZone(ZoneId.systemDefault()).toEpochSecond());
        schedule.addProperty("curr_end_time", start(cls, current).plusHours(1).atZone(ZoneId.systemDefault()).toEpochSecond());
        schedule.addProperty("done_cnt", String.valueOf(done));
        schedule.addProperty("total_cnt", String.valueOf(all.size()));
        JsonObject data = new JsonObject();
        data.addProperty("id", cls.get("classroom_id").getAsString());
        data.add("classroom_id", cls.get("classroom_id"));
        data.add("class_no", cls.get("class_no"));
        data.add("meeting_id", cls.get("meeting_id"));
        data.add("course", course);
        data.add("schedule", schedule);
        data.addProperty("start_time", date(all.get(0)).toString());
        data.addProperty("end_time", date(all.get(all.size() - 1)).toString());
        data.addProperty("status", cls.get("expired").getAsBoolean() ? "3" : "1");
        data.add("name_CN", cls.getAsJsonObject("course").get("name_CN"));
        data.add("name_EN", cls.getAsJsonObject("course").get("name_EN"));
        return data;
    }

    /** The courses of the account's running classes. */
    private Object learn(Call call) {
        JsonArray courses = new JsonArray();
        for (JsonObject cls : classes(call)) if (!cls.get("expired").getAsBoolean()) courses.add(course(cls, call.baseUrl));
        return courses;
    }

    private static int number(Call call, String name) {
        try {
            return Integer.parseInt(call.text(name));
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + " 不正确");
        }
    }
}
