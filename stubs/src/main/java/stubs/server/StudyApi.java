// Stands in for the app's API server: the endpoints of the study tab (schedule, class types, lessons by day and month, classes);
// its starting data is stubs/src/main/resources/seed/study.json.
package stubs.server;

final class StudyApi {
    private final ApiServer server;
    private final Store store;

    StudyApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("study");
    }

    void register() {
    }
}
