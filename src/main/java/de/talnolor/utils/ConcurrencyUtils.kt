package de.talnolor.utils

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Provides Executor implementations for launching background work from Java classes.
 */
internal object ConcurrencyUtils {
    /**
     * Creates threads as needed with no upper limit and reuses idle ones.
     */
    private val cachedExecutor: Executor = Executors.newCachedThreadPool()
    /**
     * Core size 0 with an unbounded queue: at most one worker exists, so tasks run one at a time
     * in submission order; it ends after 60 s idle and is recreated on demand.
     */
    private val serialExecutor: Executor =
        ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, LinkedBlockingQueue())

    /**
     * Executes the given command at some time in the future.
     *
     * Supports parallel execution of requests.
     */
    @JvmStatic
    fun runOnBackgroundThread(callable: Runnable) = cachedExecutor.execute(callable)

    /**
     * Executes the given command at some time in the future.
     *
     * Ensures the completion of all passed command, in the order they have been passed in.
     */
    @JvmStatic
    fun runOnSerialBackgroundThread(callable: Runnable) = serialExecutor.execute(callable)
}
