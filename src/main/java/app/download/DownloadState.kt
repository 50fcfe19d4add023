package app.download

/**
 * state 1 forces the network, 2 forces the cache; any other value keeps the client's caching.
 */
class DownloadState(val state: Int = 0) {

    /**
     * This empty companion lets extensions attach to DownloadState.Companion.
     */
    companion object
}
