// Stands in for the app's API server: the endpoints of the main page (home tab rows, banners, popups, class videos, parent info, public classes);
// its starting data is stubs/src/main/resources/seed/mainpage.json.
package stubs.server;

final class MainPageApi {
    private final ApiServer server;
    private final Store store;

    MainPageApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("mainpage");
    }

    void register() {
    }
}
