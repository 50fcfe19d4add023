// Stands in for the app's API server: the endpoints of video playlists, audio files and push messages;
// its starting data is stubs/src/main/resources/seed/media.json.
package stubs.server;

final class MediaApi {
    private final ApiServer server;
    private final Store store;

    MediaApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("media");
    }

    void register() {
    }
}
