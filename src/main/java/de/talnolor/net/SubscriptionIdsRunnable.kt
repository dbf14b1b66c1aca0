/*
 * Lists the ids of all subscriptions of the current push user as strings. A single SUBSCR_SEARCH
 * frame is built with the user id from PushRegistrationHandler and sent through the injected
 * client. The response is checked by ResponseHelper, and the first service result is read as the
 * search result.
 */
package de.talnolor.net

import android.content.Context
import de.talnolor.app.PushException
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciRequest
import de.talnolor.hci.model.HciResponse
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.ResultCode2
import de.talnolor.hci.model.SubscrSearchRequest
import de.talnolor.hci.model.SubscrSearchResult
import de.talnolor.notification.registration.PushRegistrationHandler
import talnolor.HciClient
import talnolor.HciRequestBuilder
import talnolor.PushRequestFactory
import talnolor.ResponseHelper

class SubscriptionIdsRunnable(
    private val requestFactory: PushRequestFactory,
    private val client: HciClient,
    private val context: Context
) : TalnolorSubscriptionRequest.PushRunnable<List<String>> {

    override suspend fun execute(): List<String> {
        val configOnly = false
        val request: HciRequest = requestFactory
            .createRequest(
                listOf(
                    HciServiceRequestFrame(
                        SubscrSearchRequest(
                            PushRegistrationHandler.Companion.getInstance().getUserId(
                                context
                            ),
                            configOnly
                        ),
                        HCIServiceMethod.SUBSCR_SEARCH,
                        HciRequestBuilder.createDefaultInfo()
                    )
                )
            )
        val response: HciResponse = client.sendRequest(request)
        ResponseHelper.checkResult(response)
        ResponseHelper.checkErrors(response)
        // A missing first result, or one of another type, is mapped to null here and then to
        // PushException code -2.
        val result: SubscrSearchResult? =
            response.svcResultList.get(0).result as? SubscrSearchResult
        val ids: MutableList<String> = ArrayList<String>()
        if (result == null) {
            throw PushException(-2, "Invalid result")
        }
        // A result code other than OK ends the call through throwResultError, so the id list is
        // built only for a successful search.
        if (result.result.resultCode != ResultCode2.OK) {
            ResponseHelper.throwResultError(result.result, "Result error")
            // throwResultError always throws
            throw NullPointerException()
        }
        // Ids are appended group by group in a fixed order: subscription, interval, RSS, push,
        // then other results. Nothing is deduplicated or sorted, so equal subscrIds in the groups
        // all appear. Example: one interval result and two RSS results give three ids, with the
        // interval id first.
        for (detailsResult in result.subscrResults) {
            ids.add(detailsResult.subscrId.toString())
        }
        for (detailsResult in result.intervalResults) {
            ids.add(detailsResult.subscrId.toString())
        }
        for (detailsResult in result.rssResults) {
            ids.add(detailsResult.subscrId.toString())
        }
        for (detailsResult in result.pushResults) {
            ids.add(detailsResult.subscrId.toString())
        }
        for (detailsResult in result.otherResults) {
            ids.add(detailsResult.subscrId.toString())
        }
        return ids
    }

}
