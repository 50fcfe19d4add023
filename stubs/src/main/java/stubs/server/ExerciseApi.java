// Stands in for the app's API server: the exercise endpoints that several parts of the app share (after-class video and
// homework, the e-book): an exercise's detail by lesson, schedule and type, and the behaviour records the app sends.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Call;

final class ExerciseApi {
    private final ApiServer server;
    private final Store store;

    ExerciseApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("v4/exercise/detail", call -> exercise(store, call).get("detail"));
        server.route("v4/exercise/record/behavior", this::behavior);
    }

    /** The seeded exercise ("exercises": lesson_id, schedule_id, type, detail) that the call's lesson_id, schedule_id and type name. */
    static JsonObject exercise(Store store, Call call) {
        store.signedIn(call.token());
        JsonObject exercise = find(store, call.text("lesson_id"), call.optText("schedule_id"), call.optText("type"));
        if (exercise == null) throw new ApiError(404, "没有这个练习");
        return exercise;
    }

    /** The seeded exercise of that lesson, schedule and type (an empty schedule or type matches any), or null. */
    static JsonObject find(Store store, String lesson, String schedule, String type) {
        for (JsonElement e : store.list("exercises")) {
            JsonObject exercise = e.getAsJsonObject();
            if (exercise.get("lesson_id").getAsString().equals(lesson)
                    && (schedule.isEmpty() || exercise.get("schedule_id").getAsString().equals(schedule))
                    && (type.isEmpty() || exercise.get("type").getAsString().equals(type))) {
                return exercise;
            }
        }
        return null;
    }

    private Object behavior(Call call) {
        JsonObject record = call.body.deepCopy();
        record.addProperty("user_id", store.signedIn(call.token()).account.get("id").getAsString());
        store.list("behaviors").add(record);
        return new JsonArray();
    }
}
