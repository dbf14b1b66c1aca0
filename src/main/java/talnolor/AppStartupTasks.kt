package talnolor

import de.talnolor.android.R
import de.talnolor.data.rss.RssRepository
import de.talnolor.tracking.Webbug
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ContactPermissionUtils
import de.talnolor.utils.logger.RequestLogger
import de.talnolor.widget.services.LegacyWidgetWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/*
 * The start-up tasks the library's main activity (TalnolorBaseApp) queues besides the tree's own: the first ones of
 * its sequential queue, its first-start and final ones, and the jobs that run beside them.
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

/** Removes the stored news items and channels no feed lists any more. */
class BackgroundStartupTask : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) {
        withContext(Dispatchers.IO) { RssRepository.instance.dao.deleteOrphans() }
    }
}

/** The last task of the start: tells the user when the device is offline. */
class FinalQueueTask : AlertQueue(Priority.LOW) {
    override suspend fun onPrepare(componentContext: ComponentContext) {
        if (!AppUtils.isDeviceOnline(componentContext)) {
            pending.add(
                AlertItem(
                    componentContext.getString(R.string.haf_error_caption),
                    componentContext.getString(R.string.haf_error_device_offline)
                )
            )
        }
    }
}

/** After an update of the app, has the departure widgets drawn again by the new version. */
class UpdateStartupJob(private val update: Boolean) : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) {
        if (update && WidgetReceiver.getTalnolorWidgetIds(componentContext).isNotEmpty()) {
            LegacyWidgetWorker.Scheduler.enqueue(componentContext, null, false)
        }
    }
}

/** After a change of the app's version, drops the library's HTTP cache: its answers came from the old version. */
class VersionChangeJob(private val versionChanged: Boolean) : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) {
        if (versionChanged) {
            CacheUtils.deleteDirectory(File(componentContext.cacheDir, "haf_http_cache"))
        }
    }
}

/** Drops the outdated records of the messages already shown (older than a week). */
class ParallelStartupJob : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(componentContext: ComponentContext) {
        HimMessageFilter(componentContext).removeExpired()
    }
}

/** Reads the list of logged requests of earlier runs, for the debug screens. */
class DeferredStartupJob : AbstractPriorityTask(Priority.LOW) {
    override suspend fun execute(componentContext: ComponentContext) {
        if (RequestLogger.getInstance().isEnabled()) {
            RequestLogger.getInstance().refreshLogsList()
        }
    }
}

/** Tracks that the start has run. */
class StartupFinalTask : AbstractPriorityTask(Priority.LOW) {
    override suspend fun execute(componentContext: ComponentContext) {
        Webbug.trackEvent("app-started")
    }
}
