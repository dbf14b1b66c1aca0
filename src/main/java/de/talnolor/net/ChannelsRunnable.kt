/*
 * Fetches the push channels registered for the current push user and returns them as PushChannel
 * models. One request with a single SUBSCR_USER_DETAILS frame is built from the user id that
 * PushRegistrationHandler gives for the context. It is sent through the injected client and
 * checked by ResponseHelper before its first service result is read.
 */
package de.talnolor.net

import android.content.Context
import de.talnolor.app.PushException
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciRequest
import de.talnolor.hci.model.HciResponse
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.ResultCode2
import de.talnolor.hci.model.SubscrUserDetailsRequest
import de.talnolor.hci.model.SubscrUserDetailsResult
import de.talnolor.notification.registration.PushRegistrationHandler
import talnolor.HciClient
import talnolor.HciRequestBuilder
import talnolor.PushRequestFactory
import talnolor.ResponseHelper

class ChannelsRunnable(
    private val requestFactory: PushRequestFactory,
    private val client: HciClient,
    private val context: Context
) : TalnolorSubscriptionRequest.PushRunnable<List<de.talnolor.data.PushChannel>> {

    override suspend fun execute(): List<de.talnolor.data.PushChannel> {
        // The request holds exactly one frame, so its answer is expected at index 0 of
        // svcResultList below.
        val request: HciRequest = requestFactory
            .createRequest(
                listOf(
                    HciServiceRequestFrame(
                        SubscrUserDetailsRequest(
                            PushRegistrationHandler.Companion.getInstance().getUserId(
                                context
                            )
                        ),
                        HCIServiceMethod.SUBSCR_USER_DETAILS,
                        HciRequestBuilder.createDefaultInfo()
                    )
                )
            )
        val response: HciResponse = client.sendRequest(request)
        ResponseHelper.checkResult(response)
        ResponseHelper.checkErrors(response)
        val channels: MutableList<de.talnolor.data.PushChannel> = ArrayList<de.talnolor.data.PushChannel>()
        // A missing first result, or one of another type, becomes null here and is then turned
        // into PushException code -2.
        val result: SubscrUserDetailsResult? =
            response.svcResultList.get(0).result as? SubscrUserDetailsResult
        if (result == null) {
            throw PushException(-2, "Invalid result")
        }
        if (result.result.resultCode != ResultCode2.OK) {
            ResponseHelper.throwResultError(result.result, "Result error")
            // throwResultError always throws
            throw NullPointerException()
        }
        // Missing details or a null channel list is not an error and yields an empty list.
        // Otherwise each channel is converted by parseChannel and kept in server order.
        if (result.details != null && result.details.channels != null) {
            for (commChannel in result.details.channels) {
                val channel = ResponseHelper.parseChannel(commChannel)
                channels.add(channel)
            }
        }
        return channels
    }
}
