// Stands in for the app's API server: the endpoints of the timetable, homework list and after-class homework uploads;
// its starting data is stubs/src/main/resources/seed/reach.json.
package stubs.server;

final class ReachApi {
    private final ApiServer server;
    private final Store store;

    ReachApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("reach");
    }

    void register() {
    }
}
