// Stands in for the app's API server: the endpoints of the me tab, settings, push switches and customer service;
// its starting data is stubs/src/main/resources/seed/me.json.
package stubs.server;

final class MeApi {
    private final ApiServer server;
    private final Store store;

    MeApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("me");
    }

    void register() {
    }
}
