package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only status, subscrId and userId must be present when decoding; every other field falls back to
 * its default.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrStatus")
class SubscrStatusRequest(
    val status: SubscrStatus,
    val subscrId: Int,
    val userId: String,
    val channels: List<HCISubscrChannel> = emptyList(),
    val conSubscr: SubscriptionConnection? = null,
    val eventHistory: SubscrEventHistory? = null,
    val intvlSubscr: HCISubscrIntvl? = null,
    val jnySubscr: JnySubscr? = null,
    val rssSubscr: RssSubscription? = null,
    val statSubscr: StatSubscr? = null,
    val baim: Boolean = false,
    val externalId: String? = null,
    val language: String? = null,
    val nPass: Int? = null
) : HCIServiceRequest()
