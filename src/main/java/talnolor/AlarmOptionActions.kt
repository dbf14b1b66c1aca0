package talnolor

import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.notification.service.pauseSubscription
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/*
 * The flows of the alarm options "pause / reactivate" and "delete" that the "My alarms" list observes.
 */

/**
 * Pauses ([paused]) or reactivates the alarm with this id on the push server and stores the server's pause for it:
 * loading, then success or the error text, each with the state asked for.
 */
fun String.pauseChangeCoroutine(paused: Boolean, source: ResultChannelFactory): suspend FlowCollector<Resource2<Boolean>>.() -> Unit = {
    val aboId = this@pauseChangeCoroutine
    emit(Resource2.loading(paused))
    val result = try {
        // The pause stores its limit in the alarm store, which is not read on the main thread.
        val answer = withContext(Dispatchers.IO) { TextResultProvider(source.context).pauseSubscription(aboId, true, paused) }
        if (answer is TextResultProvider.Result.Message2) Resource2.error(answer.message.get(source.context), paused)
        else Resource2.success(paused)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource2.error(source.context.getString(de.talnolor.android.R.string.haf_error_push_unknown), paused)
    }
    emit(result)
}

/**
 * Deletes [abo] on the push server and then from the stored alarms: loading, then success or the error text, each with
 * the abo (an undo re-creates it from there).
 */
class PushAboUpdateCoroutine(
    private val source: ResultChannelFactory,
    private val abo: PushAbo,
) : suspend (ProducerScope<Resource2<PushAbo?>>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Resource2<PushAbo?>>) {
        scope.send(Resource2.loading(abo))
        val context = source.context
        val result = try {
            withContext(Dispatchers.IO) {
                val userId = PushRegistrationHandler.getInstance().getUserId(context).orEmpty()
                TalnolorSubscriptionRequest.unsubscribe(context, userId, abo.id)
                PushRepository.instance.dao.delete(abo.id)
            }
            Resource2.success<PushAbo?>(abo)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource2.error<PushAbo?>(
                (e as? de.talnolor.app.PushException)?.errorMessage
                    ?: context.getString(de.talnolor.android.R.string.haf_error_push_unknown),
                abo
            )
        }
        scope.send(result)
    }
}
