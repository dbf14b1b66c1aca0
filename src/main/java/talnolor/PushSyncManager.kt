package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.PushException
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Brings the stored push abos in line with the push server ([runSync]) and deletes one abo there ([unsubscribe]). Each
 * job runs in [coroutineScope] and reports to a [PushAboCallback]: onStart, then onSuccess or onError with the text to
 * show.
 */
class PushSyncManager(
    val context: Context,
    private val coroutineScope: CoroutineScope
) {

    /** Without an owner the job runs in the process's lifecycle scope. */
    constructor(context: Context, lifecycleOwner: LifecycleOwner?) :
        this(context, (lifecycleOwner ?: ProcessLifecycleOwner.get()).lifecycleScope)

    /** Runs the syncs; [runPushSubscriptionSync] uses it too, so a sync and a reset never overlap. */
    val pushRunner = ControlledRunner<Unit>()

    /** Runs the unsubscribe requests; cancelling it drops the running one. */
    val subscribeRunner = ControlledRunner<Unit>()

    /**
     * Loads the user's subscriptions from the push server and stores them. With [force] a new sync replaces one still
     * running; without, the caller joins the running one.
     */
    fun runSync(listener: PushAboCallback, force: Boolean) {
        coroutineScope.launch {
            val sync: suspend () -> Unit = {
                report(listener) {
                    // Without a user the server holds no subscriptions of this device.
                    val userId = PushRegistrationHandler.getInstance().getUserId(context)
                    if (!userId.isNullOrEmpty()) {
                        val ids = TalnolorSubscriptionRequest.getSubscriptionIds(context)
                        val details = TalnolorSubscriptionRequest.getSubscriptionDetails(context, userId, ids)
                        PushRepository.instance.saveAll(details?.getDetails()?.filterIsInstance<PushAbo>().orEmpty().mapNotNull { withContext(Dispatchers.IO) { mergeStored(it) } })
                    }
                }
            }
            if (force) pushRunner.cancelPreviousThenRun(sync) else pushRunner.joinPreviousOrRun(sync)
        }
    }

    /**
     * The server's subscription as it is stored: an abo this device stored keeps its connection and request (the
     * server's details give only the connection's reconstruction context, no stops) and takes the server's status
     * and channels; a connection abo this device doesn't hold is not stored (null: without stops the alarm list
     * cannot draw it); any other abo the device doesn't know is stored as the server describes it.
     */
    private fun mergeStored(server: PushAbo): PushAbo? {
        val stored = PushRepository.instance.dao.getAbo(server.id)
        if (stored == null || stored::class != server::class) return server.takeUnless { it is ConnectionPushAbo }
        stored.status = server.status
        stored.subscribedChannelIds = server.subscribedChannelIds
        return stored
    }

    /** Deletes the subscription [aboId] of this user on the push server. */
    fun unsubscribe(aboId: String, listener: PushAboCallback) {
        coroutineScope.launch {
            subscribeRunner.cancelPreviousThenRun {
                report(listener) {
                    val userId = PushRegistrationHandler.getInstance().getUserId(context)
                    TalnolorSubscriptionRequest.unsubscribe(context, userId.orEmpty(), aboId)
                }
            }
        }
    }

    private suspend fun report(listener: PushAboCallback, job: suspend () -> Unit) {
        listener.onStart()
        try {
            job()
            listener.onSuccess()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The same choice of text as PushAboUpdater: the push error's own text, then a formatted user-facing
            // error, else the generic push error.
            listener.onError(
                when {
                    e is PushException -> e.errorMessage
                    ErrorUtils.isUserFacing(e) -> ErrorMessageFormatter.formatErrorForOutput(context, e)
                    else -> context.getString(de.talnolor.android.R.string.haf_error_push_unknown)
                }
            )
        }
    }
}
