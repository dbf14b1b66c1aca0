package de.talnolor.net

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.PushException
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.push.PushRepositoryRun
import de.talnolor.hci.model.ErrorCode
import de.talnolor.hci.model.ResultCode2
import de.talnolor.hci.model.SubscrUpdateResult
import talnolor.DispatcherProvider
import talnolor.HciClient
import talnolor.HciRequestFactory
import talnolor.PushChannelBuilder
import kotlinx.coroutines.withContext

/**
 * Async runnable to perform a "snooze for today" action for a push abo
 */
class SnoozeTodayRunnable(
    private val context: Context,
    private val userId: String,
    private val paused: Boolean,
    private val aboId: String?
) : TalnolorSubscriptionRequest.PushRunnable<Boolean> {

    /**
     * Runs after execute, so the stored abo is refreshed once the server has applied the pause
     * state.
     */
    override fun onComplete() {
        super.tryUpdateAbo()
    }

    /**
     * Returns true only when the service reports OK for the update. A null aboId fails with a
     * NullPointerException before any request is sent.
     */
    override suspend fun execute(): Boolean {

        // Load abo requested by its id from push repository
        val abo =
            withContext(DispatcherProvider.background(), PushRepositoryRun({ it.getAbo(aboId!!) }, null))

        // Check if the requested abo could be loaded.
        if (abo == null) {
            // A missing abo and an abo of the wrong type both raise the same -4 error.
            throw PushException(-4, context.getString(R.string.haf_error_push_snooze_today_failed))
        } else {
            // Check if requested abo is of valid type to be paused
            if (abo !is ConnectionPushAbo &&
                abo !is IntervalPushAbo
            ) {
                // Only connection and interval abos can be snoozed. Any other abo type is rejected
                // before contacting the server.
                throw PushException(-4, context.getString(R.string.haf_error_push_snooze_today_failed))
            }
        }

        val channels = PushChannelBuilder.getChannels(context, abo.subscribedChannelIds)

        // Build request to update push abo
        val requestFactory = HciRequestFactory.create(context)
        // Throws a NullPointerException if no channel list could be built for the abo's channel
        // ids.
        val request =
            requestFactory.createSubscriptionUpdateRequest(userId, paused, abo, channels!!)

        // Send request
        val client = HciClient(context)
        val parser = requestFactory.parser
        val response = client.send(request)

        var success = false

        // Check if results are valid
        parser.checkErrors(response)
        parser.checkServiceErrors(response)
        // Only the first service result is read. An empty result list throws.
        val result = response
            .svcResultList
            .get(0)
            .result

        // Check if the service response returned the expected result type
        if (result is SubscrUpdateResult) {
            val subscriptionResult = result.result

            if (subscriptionResult.resultCode != ResultCode2.OK) {
                // Only an unknown user or channel is raised as an error. Any other non-OK code
                // falls through and makes this return false.
                when (subscriptionResult.externalError) {
                    ErrorCode.NO_SUCH_USER,
                    ErrorCode.NO_SUCH_CHANNEL -> {
                        // use result in own error handling
                        parser.throwResultError(subscriptionResult, "Result error")
                    }
                    else -> { /* no ExternalError, but internal error */
                    }
                }
            }

            // A result of any other type leaves success false.
            success = subscriptionResult.resultCode == ResultCode2.OK
        }

        // Return if request was successful.
        return success
    }
}
