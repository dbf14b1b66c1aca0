package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Request for updating a subscription channel.
 */
@Serializable
class HCIServiceRequest_SubscrChannelUpdate(
    /**
     * User-ID for which the subscription channel has to be updated.
     */
    val userId: String,
    /**
     * Subscription channel to be updated.
     */
    val channel: HCISubscrChannel? = null,
) : HCIServiceRequest()
