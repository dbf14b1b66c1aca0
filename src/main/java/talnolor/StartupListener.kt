package talnolor

/**
 * Hears when the start-up's tasks (a [TaskScheduler]'s sequential and parallel tasks) have all run; the library's
 * main activity then shows its content.
 */
interface StartupListener {
    fun onStartupFinished()
}

/** The start-up listener under the name [TaskScheduler] keeps it. */
typealias TaskCallback = StartupListener
