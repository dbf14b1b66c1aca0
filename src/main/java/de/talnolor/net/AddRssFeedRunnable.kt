/*
 * Creates an RSS feed subscription for a user on the server and returns the parsed result. The
 * user's push channel is looked up first, and its id binds the new subscription to that channel
 * inside a single subscription-create frame. The request factory builds that frame and also
 * supplies the parser for the response. onComplete hands off to tryUpdateAbo.
 */
package de.talnolor.net

import android.content.Context
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.HCISubscrChannel
import de.talnolor.hci.model.RssSubscription
import de.talnolor.hci.model.SubscrCreateRequest
import talnolor.HciClient
import talnolor.HciRequestBuilder
import talnolor.HciRequestFactory
import talnolor.PushChannelBuilder

/**
 * Async runnable to create a new RSS subscription
 */
class AddRssFeedRunnable(
    private val context: Context,
    private val userId: String,
    private val feedUrl: String
) : TalnolorSubscriptionRequest.PushRunnable<String> {

    override suspend fun execute(): String {
        // Load push channel from channel builder
        val jsonPushChannel = PushChannelBuilder.getChannel(userId)
        // Throws NullPointerException if no channel is registered for userId; the channel id is
        // force-unwrapped again below.
        val channelId = jsonPushChannel!!.id

        // Build request to add new RSS subscription
        val requestFactory = HciRequestFactory.create(context)
        // Only one service frame is sent, and the RSS subscription carries just the feed URL, with
        // its other two fields null.
        val request = requestFactory.createRequest(
            listOf(
                HciServiceRequestFrame(
                    SubscrCreateRequest(
                        userId, listOf(
                            HCISubscrChannel(
                                channelId!!
                            )
                        ),
                        rssSubscr = RssSubscription(feedUrl, null, null)
                    ),
                    HCIServiceMethod.SUBSCR_CREATE, HciRequestBuilder.createDefaultInfo()
                )
            )
        )

        // Send request
        val client = HciClient(context)
        client.timeout = 5000L
        // The parser is taken from the same factory that built the request.
        val parser = requestFactory.parser
        val response = client.send(request)

        // Return the parsed result of the added subscription
        return parser.parseAddSubscription(response)
    }

    /**
     * Calls tryUpdateAbo, inherited from PushRunnable, without looking at what execute returned.
     */
    override fun onComplete() {
        tryUpdateAbo()
    }
}
