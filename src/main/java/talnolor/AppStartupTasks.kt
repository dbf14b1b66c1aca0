package talnolor

import de.talnolor.utils.ContactPermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * Start-up tasks that the library's main activity (TalnolorBaseApp) queues: two of its sequential queue that count
 * the start and show the tutorial, and the tasks that hold a place in its queues without work of their own.
 */

/** Counts this start of the app while the contacts permission hint counts starts (it shows again after ten). */
class StartupQueueTask : AbstractPriorityTask(Priority.HIGH) {
    override suspend fun execute(componentContext: ComponentContext) {
        if (ContactPermissionUtils.shouldCountAppStarts(componentContext)) {
            val stats = BitmapStorageProvider.getMap("firststart")
            val key = ContactPermissionUtils.CONTACTS_PERMISSION_APP_START_COUNT
            stats.put(key, ((stats.get(key)?.toIntOrNull() ?: 0) + 1).toString())
        }
    }
}

/** On the app's first start, shows the app tutorial (when TUTORIAL_ENABLED). */
class FirstStartTask(private val firstStart: Boolean) : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) {
        if (firstStart && AppConfig.instance.getBoolean("TUTORIAL_ENABLED", false)) {
            withContext(Dispatchers.Main) {
                TutorialDialog().show(componentContext.supportFragmentManager, "tutorial")
            }
        }
    }
}

/** Holds its place in the sequential queue of the start; does nothing. */
class BackgroundStartupTask : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) = Unit
}

/** The last task of the sequential queue; it queues no alert, so it shows nothing. */
class FinalQueueTask : AlertQueue(Priority.LOW)

/** Holds its place among the parallel tasks of the start; does nothing. */
class UpdateStartupJob(update: Boolean) : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) = Unit
}

/** Holds its place among the parallel tasks of the start; does nothing. */
class VersionChangeJob(versionChanged: Boolean) : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) = Unit
}

/** Holds its place among the parallel tasks of the start; does nothing. */
class ParallelStartupJob : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) = Unit
}

/** Holds its place among the parallel tasks of the start; does nothing. */
class DeferredStartupJob : AbstractPriorityTask(Priority.LOW) {
    override suspend fun execute(componentContext: ComponentContext) = Unit
}

/** The last of the parallel tasks of the start; does nothing. */
class StartupFinalTask : AbstractPriorityTask(Priority.LOW) {
    override suspend fun execute(componentContext: ComponentContext) = Unit
}
