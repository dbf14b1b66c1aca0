/*
 * Runs the app's startup work: it compares the stored data version, app version name and language
 * in the "firststart" stats map with the current values and sets the change flags. It then
 * prepares four tasks and launches them on the IO dispatcher, while two further tasks run in order
 * on the caller's context, and waits for all of them. The mutex is created locked and is unlocked
 * only after that wait, so runLocked callers suspend until startup has finished.
 */
package talnolor

import androidx.fragment.app.FragmentManager
import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import de.talnolor.storage.MapStorage
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class StartupLoader(
    val activity: Context2,
    val childFragmentManager: FragmentManager
) {

    /**
     * These flags are set only by runStartupTasks and read when the task lists are built, so they
     * reflect the current run only after that call.
     */
    var isVersionChanged = false
    var isFirstInstall = false
    var isLanguageChanged = false

    // Stays locked until the startup tasks have finished
    private val job = Mutex(true)

    suspend fun runStartupTasks() {
        val statsDb: MapStorage = AppStats.instance.getMap("firststart")
        val dataVersion = AppConfig.instance.getStringWithDefault("DATA_VERSION", "4")
        val oldDataVersion = statsDb.get("DATA_VERSION")
        // A missing stored value, as on the first run, does not clear the stats; only a stored
        // value different from the configured one (default "4") does.
        if (oldDataVersion != null && oldDataVersion != dataVersion) {
            // Data version changed: clear the stored data
            AppStats.instance.clear()
        }
        statsDb.put("DATA_VERSION", dataVersion)
        if (statsDb.get("TIMESTAMP_FIRSTSTART") == null) {
            statsDb.put("TIMESTAMP_FIRSTSTART", MyCalendar().timeMillis.toString())
        }
        val lastVersion = statsDb.get("version")
        if (lastVersion == null || lastVersion != AppUtils.getAppVersionName(true)) {
            // True only when no version was stored; an upgrade from a stored version sets
            // isVersionChanged but leaves this false.
            isFirstInstall = lastVersion == null
            statsDb.put("version", AppUtils.getAppVersionName(true))
            // First start or new app version
            isVersionChanged = true
        }

        val language: String = activity.getString(R.string.haf_config_language_key3)
        if (language != statsDb.get("LANGUAGE")) {
            isLanguageChanged = true
            statsDb.put("LANGUAGE", language)
        }

        // Prepared one after another, then run in parallel to the sequential tasks

        val actions = listOf(
            DefaultStartupTask(),
            ServerInfoAction(isVersionChanged || isLanguageChanged),
            PushStartupTask(isVersionChanged),
            LateStartupTask()
        )
        val actionsSequential = listOf(
            LocationPrefetchTask(isFirstInstall, isVersionChanged),
            FragmentStartupTask(isFirstInstall, childFragmentManager)
        )
        // Each onPrepare runs one after another on the caller, and no later task is prepared once
        // the coroutine is cancelled.
        for (task in actions) {
            task.onPrepare(activity)
            currentCoroutineContext().ensureActive()
        }
        // Inside coroutineScope, a failure in any launched task cancels the remaining tasks and is
        // rethrown from here.
        coroutineScope {
            val propagated = actions.map {
                launch {
                    withContext(Dispatchers.IO) {
                        it.execute(activity)
                    }
                }
            }
            for (task in actionsSequential) {
                task.execute(activity)
                ensureActive()
            }
            propagated.joinAll()
            // This runs only after both the sequential tasks and every launched task have
            // completed, which releases the waiters in runLocked.
            job.unlock()
        }
    }

    /**
     * Holding the lock while block runs means concurrent callers run one at a time, and only after
     * startup. A caller cancelled while waiting skips block.
     */
    suspend fun runLocked(block: suspend () -> Unit) {
        job.withLock {
            currentCoroutineContext().ensureActive()
            block()
        }
    }

}
