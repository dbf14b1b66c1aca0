package de.talnolor.data.history

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the history stores' writes one after another on a background thread, in the order they were handed in.
 */
object HistoryStorageThread {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "HistoryStorageThread").apply { isDaemon = true }
    }

    @JvmStatic
    fun storeHistory(task: Runnable) {
        executor.execute(task)
    }
}
