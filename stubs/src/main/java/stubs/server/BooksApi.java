// Stands in for the app's API server: the endpoints of the picture books (levels, books, pages, read-along records and scores, STS keys);
// its starting data is stubs/src/main/resources/seed/books.json.
package stubs.server;

final class BooksApi {
    private final ApiServer server;
    private final Store store;

    BooksApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("books");
    }

    void register() {
    }
}
