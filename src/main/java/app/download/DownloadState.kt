package app.download

class DownloadState {
    // 不保存任何值，读取时总是抛出空指针异常
    val state: Int
        get() = throw NullPointerException()

    /**
     * This empty companion lets extensions attach to DownloadState.Companion.
     */
    companion object
}
