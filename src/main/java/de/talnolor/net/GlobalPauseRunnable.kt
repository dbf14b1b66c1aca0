package de.talnolor.net

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.PushException
import de.talnolor.hci.model.ErrorCode
import de.talnolor.hci.model.HciSubscrChannelUpdateResult
import de.talnolor.hci.model.ResultCode2
import talnolor.HciClient
import talnolor.HciRequestFactory
import talnolor.PushChannelBuilder

/**
 * Async runnable to perform a global push pause action
 */
class GlobalPauseRunnable(
    private val context: Context,
    private val userId: String,
    private val paused: Boolean
) : TalnolorSubscriptionRequest.PushRunnable<Boolean> {

    override fun onComplete() {
        tryUpdateAbo()
    }

    /**
     * Returns true only when the service reports OK. Throws if no push channel is registered for
     * the user.
     */
    override suspend fun execute(): Boolean {
        // Load registered push channel
        val jsonPushChannel = PushChannelBuilder.getChannel(userId)

        if (jsonPushChannel != null) {
            // Pausing disables the channel and resuming enables it. The flag is set on the loaded
            // channel before it is sent.
            jsonPushChannel.isEnabled = !paused
        } else {
            throw PushException(-4, context.getString(R.string.haf_error_push_global_pause_failed))
        }

        // Build request to update push channel
        val requestFactory = HciRequestFactory.create(context)
        val request =
            requestFactory.createChannelUpdateRequest(userId, jsonPushChannel)

        // Send request
        val client = HciClient(context)
        val parser = requestFactory.parser
        val response = client.send(request)

        var success = false

        // Check if results are valid
        parser.checkErrors(response)
        parser.checkServiceErrors(response)
        // Only the first service result is read. An empty list throws.
        val subscriptionChannelUpdateResult = response
            .svcResultList
            .get(0)
            .result

        // Check if the service response returned the expected result type
        if (subscriptionChannelUpdateResult is HciSubscrChannelUpdateResult) {
            val subscriptionResult = subscriptionChannelUpdateResult.result

            if (subscriptionResult.resultCode != ResultCode2.OK) {
                // An unknown user or channel raises an error. Other non-OK codes only yield false.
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

            success = subscriptionResult.resultCode == ResultCode2.OK
        }

        // Return if request was successful.
        return success
    }
}
