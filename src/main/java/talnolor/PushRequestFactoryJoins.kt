package talnolor

import de.talnolor.data.PushChannel
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.hci.model.HCIRequestConfig
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HCIServiceRequest
import de.talnolor.hci.model.HCISubscrChannel
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.SubscrChannelOption
import de.talnolor.hci.model.SubscrChannelType
import de.talnolor.hci.model.SubscrMonitorFlags
import de.talnolor.hci.model.SubscrType
import de.talnolor.hci.model.SubscrUpdateRequest

/*
 * The push server's request models in the form PushRequestFactory builds them (its own names), joined to
 * the app's models.
 */

/** A service frame as PushRequestFactory names its parts: the request, its method, the request settings and the id. */
fun HciServiceRequestFrame(
    request: HCIServiceRequest,
    method: HCIServiceMethod,
    meta: HCIRequestConfig?,
    id: String?,
): HciServiceRequestFrame = HciServiceRequestFrame(request, method, meta, id)

/**
 * A push channel of a request as PushRequestFactory names its settings: [id] is the channel id, [supportedSubscriptions]
 * the subscription types, [enabled] whether it is active, [description] its address (the push token), [url] its
 * language and [notificationLanguage] its name, as the app's PushChannel keeps them (JsonPushChannel stores the
 * description under "address" and the url under "language"; RequestBuilder reads an answer's channel the other way
 * round).
 */
fun HCISubscrChannel(
    id: String,
    options: List<SubscrChannelOption> = emptyList(),
    supportedSubscriptions: List<SubscrType> = emptyList(),
    enabled: Boolean = true,
    description: String? = null,
    url: String? = null,
    notificationLanguage: String? = null,
    type: SubscrChannelType = SubscrChannelType.UNDEF,
): HCISubscrChannel = HCISubscrChannel(
    channelId = id,
    options = options,
    subscrTypes = supportedSubscriptions,
    active = enabled,
    address = description,
    language = url,
    name = notificationLanguage,
    type = type,
)

/** The channel's supported subscriptions, typed (PushChannel declares a raw list). */
val PushChannel.supportedSubscriptionTypes: List<PushChannel.SupportedSubscription>
    get() = supportedSubscriptions.filterIsInstance<PushChannel.SupportedSubscription>()

/** The monitor flag of the constant named [value] (PushRequestFactory.mapMonitorFlags); an unknown name throws. */
fun SubscrMonitorFlags.Companion.from(value: String): SubscrMonitorFlags =
    SubscrMonitorFlags.entries.firstOrNull { it.name == value } ?: throw IllegalArgumentException("Illegal value: $value")

/** Sets the barrier-free flag of a subscription update (PushRequestFactory.createSubscriptionUpdateRequest). */
fun HciConverters.applyFlag(request: SubscrUpdateRequest, baim: Boolean) {
    request.baim = baim
}

/**
 * Whether the request parameters ask for a barrier-free journey under the "baim" option [handler]: any value of the
 * option other than "notBarrierfree" does (the raw value when the handler omits defaults). Without a handler, false.
 */
fun HciConverters.isBarrierFree(rp: TalnolorConnectionRequestParams, handler: HciOptionHandler<*>?): Boolean {
    val value = handler?.let {
        if (it.isOmitDefault) rp.getOptionRaw("baim") as String? else rp.getOption("baim") as String?
    }
    return value != null && value != "notBarrierfree"
}
