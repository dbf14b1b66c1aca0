package talnolor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Runs the start-up tasks of [scheduler] in its activity: every task is prepared first, then the parallel tasks run
 * in the background while the sequential ones run one after another in their [Priority] order. Returns when all have
 * run; a failing task cancels the others.
 */
suspend fun StartupWorker(scheduler: TaskScheduler) {
    val activity = scheduler.activity
    val sequential = generateSequence { scheduler.sequentialTasks.poll() }.map { it as AbstractPriorityTask }.toList()
    val parallel = scheduler.parallelTasks.map { it as AbstractPriorityTask }
    for (task in sequential + parallel) {
        task.onPrepare(activity)
    }
    coroutineScope {
        val parallelJobs = parallel.map { task -> launch(Dispatchers.IO) { task.execute(activity) } }
        for (task in sequential) {
            task.execute(activity)
        }
        parallelJobs.joinAll()
    }
}

/** Waits for the start-up run [startup] to end, then tells the scheduler's listener that the start-up is done. */
suspend fun InitJobBase(startup: Job, scheduler: TaskScheduler) {
    startup.join()
    scheduler.callback.onStartupFinished()
}
