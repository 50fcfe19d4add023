// Stands in for the app's API server: the endpoints of the web pages, documents and payment orders;
// its starting data is stubs/src/main/resources/seed/hybrid.json.
package stubs.server;

final class HybridApi {
    private final ApiServer server;
    private final Store store;

    HybridApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("hybrid");
    }

    void register() {
    }
}
