package talnolor

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/*
 * DefaultStartupTask, LateStartupTask and FragmentStartupTask, which StartupLoader runs when the map starts. The
 * start-up tasks without arguments are their members, split by the Priority order: up to NORMAL they run in
 * DefaultStartupTask, after it in LateStartupTask. FragmentStartupTask shows the map's "what's new" dialog
 * (rmv.whatsnew.RmvWhatsNewDialog, WhatsNewDialog2), the one start-up screen of the map that goes into its child
 * fragment manager.
 */

/** Start-up tasks run as one: each member is prepared, then run, one after another in [Priority] order. */
open class StartupTaskGroup(priority: Priority, vararg members: AbstractPriorityTask) : AbstractPriorityTask(priority) {
    private val members: List<AbstractPriorityTask> = members.sorted()

    override suspend fun onPrepare(componentContext: ComponentContext) {
        members.forEach { it.onPrepare(componentContext) }
    }

    override suspend fun execute(componentContext: ComponentContext) {
        members.forEach { it.execute(componentContext) }
    }
}

/** The early background tasks of the start (priority up to NORMAL). */
class DefaultStartupTask : StartupTaskGroup(
    Priority.HIGH,
    TicketLibInitializer(),
    PermissionTracker(),
)

/** The late tasks of the start (priority after NORMAL). */
class LateStartupTask : StartupTaskGroup(
    Priority.LOW,
    SmartReviewFeature(),
)

/**
 * Shows the "what's new" dialog once per configured WHATS_NEW_ID (when WHATS_NEW_ENABLED) in [fragmentManager] and
 * waits until it is closed. On the first install the id is only stored: a new user sees nothing new.
 */
class FragmentStartupTask(
    private val firstInstall: Boolean,
    private val fragmentManager: FragmentManager
) : AbstractPriorityTask(Priority.WHATS_NEW) {

    override suspend fun execute(componentContext: ComponentContext) {
        val config = AppConfig.getInstance()
        if (!config.getBoolean("WHATS_NEW_ENABLED", false)) return
        val whatsNewId = config.getString("WHATS_NEW_ID")
        val storage = AppStats.getMap("firststart")
        if (firstInstall) {
            storage.put(SHOWN_ID_KEY, whatsNewId)
            return
        }
        if (storage.get(SHOWN_ID_KEY) == whatsNewId) return
        // Stored before the dialog shows, so a dialog closed by leaving the app counts as shown.
        storage.put(SHOWN_ID_KEY, whatsNewId)
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                fragmentManager.setFragmentResultListener(REQUEST_KEY, componentContext) { _, _ ->
                    fragmentManager.clearFragmentResultListener(REQUEST_KEY)
                    if (continuation.isActive) continuation.resume(Unit)
                }
                WhatsNewDialog2().show(fragmentManager, null)
                continuation.invokeOnCancellation { fragmentManager.clearFragmentResultListener(REQUEST_KEY) }
            }
        }
    }

    private companion object {
        const val SHOWN_ID_KEY = "whatsNewShown"
        const val REQUEST_KEY = "de.talnolor.rmv.whatsnew.RmvWhatsNewDialog#REQUEST_KEY"
    }
}
