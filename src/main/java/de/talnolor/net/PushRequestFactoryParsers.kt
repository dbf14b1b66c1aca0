package de.talnolor.net

import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIRequestConfig
import de.talnolor.hci.model.HCISubscrChannel
import de.talnolor.hci.model.HciServiceRequestFrame
import talnolor.HciRequestBuilder
import talnolor.PushRequestFactory
import talnolor.RequestBuilder

/*
 * PushRequestFactory's answer readers under the names the runnables of this package use: `requestFactory.parser`
 * (GlobalPauseRunnable, SnoozeTodayRunnable, AddRssFeedRunnable) and `request.subscriptionIdParser`
 * (SubscribeContinuation). Also the request-building names this package's callers use.
 */

internal val PushRequestFactory.parser: RequestBuilder
    get() = requestBuilder

internal val PushRequestFactory.subscriptionIdParser: RequestBuilder
    get() = requestBuilder

/** `createRequest(frames)` for this package's callers: HciRequestBuilder's withServiceRequests. */
internal fun HciRequestBuilder.createRequest(frames: List<HciServiceRequestFrame>): HCIRequest = withServiceRequests(frames)

/** A frame's request settings under the name SubscribeContinuation uses (`frame.info`): the frame's `cfg`. */
internal var HciServiceRequestFrame.info: HCIRequestConfig?
    get() = cfg
    set(value) {
        cfg = value
    }

/**
 * A subscription's channel as SubscribeContinuation names it (`HCISubscrChannel(id = ..., connectivity = null, ...)`):
 * the server model's channel with that id; the other settings, which the caller leaves unset, keep the model's
 * defaults.
 */
@Suppress("UNUSED_PARAMETER")
internal fun HCISubscrChannel(
    id: String,
    connectivity: Any?,
    msgStyle: Any?,
    singleUse: Boolean,
    targetControl: Any?,
    tgtNetworkId: Any?,
    tgtProvId: Any?,
    tgtType: Any?,
): HCISubscrChannel = HCISubscrChannel(channelId = id)
