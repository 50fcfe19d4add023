/*
 * Polls registered Downloaders once a second from a background thread and calls download() on each
 * in every round. Every change to taskMap and thread goes through MainExecutor, so the map is
 * touched only on the main looper, and the loop thread itself only posts ScheduleRunTask. Adding a
 * task starts the thread if none is running. Removing the last task sets stopped and interrupts
 * the thread. Canceled downloaders are dropped before each round.
 */
package app.download

import app.log.LogDelegate

// 任务调度器
object DownloadScheduler : Runnable {

    /**
     * Only the first logger is kept, and later calls are ignored.
     */
    fun setLogger(log: LogDelegate) {
        if (logger == null) logger = log
    }

    // 任务
    private val taskMap: MutableMap<String, Downloader> = HashMap()
    private var thread: Thread? = null
    private var stopped = false
    private var logger: LogDelegate? = null

    /**
     * 添加任务
     */
    fun addTask(downloader: Downloader) {
        MainExecutor.post(ScheduleAddTask(downloader))
    }

    /**
     * 删除任务
     */
    fun removeTask(uniqueId: String) {
        logger?.d(msg = "removeProgressScheduleTask -> $uniqueId")
        MainExecutor.post(ScheduleRemoveTask(uniqueId))
    }

    fun executeTasks() {
        MainExecutor.post(ScheduleRunTask)
    }

    /**
     * An interrupt during the one-second sleep ends the loop at once. Any other exception is
     * swallowed and polling goes on.
     */
    override fun run() {
        logger?.d(msg = "进入调度线程 finish -> $stopped")
        while (!stopped) {
            try {
                Thread.sleep(1000)
                executeTasks()
            } catch (e: Exception) {
                if (e is InterruptedException) break
            }
        }

        logger?.d(msg = "退出调度线程 finish -> $stopped")
    }

    private class ScheduleAddTask(private val downloader: Downloader) : Runnable {
        override fun run() {
            logger?.d(msg = "addProgressScheduleTask -> ${downloader.uniqueId}")
            val key = downloader.uniqueId
            // Cleared so that a thread started after the last task was removed keeps looping.
            stopped = false
            // A duplicate uniqueId keeps the downloader that was registered first.
            if (!taskMap.containsKey(key)) {
                taskMap[key] = downloader
            }

            if (taskMap.isNotEmpty()) {
                if (thread == null) {
                    thread = Thread(DownloadScheduler)
                    thread?.start()
                }
            }
        }
    }

    private class ScheduleRemoveTask(private val uniqueId: String) : Runnable {
        override fun run() {
            if (taskMap.containsKey(uniqueId)) {
                taskMap.remove(uniqueId)
            }

            // With no tasks left, the thread is stopped and its reference cleared, so the next
            // addTask creates a new thread.
            if (taskMap.isEmpty()) {
                stopped = true
                try {
                    thread?.interrupt()
                } catch (e: Exception) {
                }
                thread = null
            }
        }
    }

    private object ScheduleRunTask : Runnable {
        override fun run() {
            // Removing through the iterator prunes canceled downloaders without a
            // ConcurrentModificationException.
            val iterator = taskMap.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.value.isCanceled) {
                    logger?.d(msg = "task: ${item.value.uniqueId} is canceled")
                    iterator.remove()
                }
            }

            // An exception from one downloader is swallowed, so the rest of the round still runs.
            for (item in taskMap) {
                try {
                    item.value.download()
                } catch (e: Exception) {
                }
            }
        }
    }
}
