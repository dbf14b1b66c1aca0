package talnolor

import de.talnolor.app.PushException
import de.talnolor.data.GenericPushChannel
import de.talnolor.data.PushChannel
import de.talnolor.hci.model.ErrorCode
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIServiceResultSubscrChannelDelete
import de.talnolor.hci.model.HCISubscrChannel
import de.talnolor.hci.model.HciSubscrChannelUpdateResult
import de.talnolor.hci.model.ResultCode
import de.talnolor.hci.model.ResultCode2
import de.talnolor.hci.model.ServiceResultSubscrUserUpdate
import de.talnolor.hci.model.SubscrChannelCreateResult
import de.talnolor.hci.model.SubscrResultStatus
import de.talnolor.hci.model.SubscrUpdateResult
import de.talnolor.hci.model.SubscrUserCreateResult
import de.talnolor.hci.model.SubscriptionCreateResult

/**
 * Reads the push server's answers (PushRequestFactory's `requestBuilder`, also used as its `parser` and
 * `subscriptionIdParser`). An answer with an error throws [PushException]: code -2 for a failed answer; a result status
 * naming an unknown user (-9) or channel (-10) makes the caller register the device again
 * (`TalnolorSubscriptionRequest.safeRun`).
 */
class RequestBuilder {

    /** Throws when the whole answer failed (authentication, version, server error). */
    fun checkHeader(response: HCIResult) {
        val error = HciConverters.toRequestError(response, null)
        if (error != null) {
            throw PushException(-2, response.errorText ?: error.code.toString())
        }
    }

    /** Throws when a service result of the answer failed. */
    fun checkServiceResult(response: HCIResult) {
        for (frame in response.svcResultList) {
            if (frame.error != ResultCode.OK) {
                throw PushException(-2, frame.errorText ?: frame.error.toString())
            }
        }
    }

    /** [checkHeader] under the name the pause runnables use. */
    fun checkErrors(response: HCIResult) = checkHeader(response)

    /** [checkServiceResult] under the name the pause runnables use. */
    fun checkServiceErrors(response: HCIResult) = checkServiceResult(response)

    /** Throws the error of a result status that is not OK: -9 for an unknown user, -10 for an unknown channel. */
    fun throwResultError(status: SubscrResultStatus, message: String): Nothing {
        val code = when (status.externalError) {
            ErrorCode.NO_SUCH_USER -> -9
            ErrorCode.NO_SUCH_CHANNEL -> -10
            else -> -2
        }
        throw PushException(code, status.internalError ?: message)
    }

    /** The channel the server created or updated, or null when the answer holds none. */
    fun parseChannel(response: HCIResult): GenericPushChannel? {
        checkHeader(response)
        checkServiceResult(response)
        val (status, channel) = when (val result = response.svcResultList.firstOrNull()?.result) {
            is SubscrChannelCreateResult -> result.result to result.channel
            is HciSubscrChannelUpdateResult -> result.result to result.channel
            else -> return null
        }
        checkStatus(status)
        return channel?.let(::toPushChannel)
    }

    /** Whether the server deleted the channel. */
    fun isChannelDeleted(response: HCIResult): Boolean {
        checkHeader(response)
        checkServiceResult(response)
        val result = response.svcResultList.firstOrNull()?.result as? HCIServiceResultSubscrChannelDelete ?: return false
        return result.result.resultCode == ResultCode2.OK
    }

    /** The user id the server created or confirmed. */
    fun parseUserId(response: HCIResult): String {
        checkHeader(response)
        checkServiceResult(response)
        val (status, userId) = when (val result = response.svcResultList.firstOrNull()?.result) {
            is SubscrUserCreateResult -> result.result to result.userId
            is ServiceResultSubscrUserUpdate -> result.result to result.userId
            else -> throw PushException(-2, "No user in the answer")
        }
        checkStatus(status)
        return userId ?: throw PushException(-2, "No user in the answer")
    }

    /** The id of the subscription the server created or updated. */
    fun parseId(response: HCIResult): String {
        checkHeader(response)
        checkServiceResult(response)
        val (status, id) = when (val result = response.svcResultList.firstOrNull()?.result) {
            is SubscriptionCreateResult -> result.result to result.subscriptionId
            is SubscrUpdateResult -> result.result to result.subscrId
            else -> throw PushException(-2, "No subscription in the answer")
        }
        checkStatus(status)
        return id.toString()
    }

    /** The status of a deleted subscription: the delete frame's result code ("OK"), after the error checks. */
    fun parseRemoveSubscription(response: HCIResult): String {
        checkHeader(response)
        checkServiceResult(response)
        return (response.svcResultList.firstOrNull()?.error ?: ResultCode.OK).name
    }

    /** The id of the added feed subscription ([parseId]). */
    fun parseAddSubscription(response: HCIResult): String = parseId(response)

    private fun checkStatus(status: SubscrResultStatus) {
        if (status.resultCode != ResultCode2.OK) {
            throwResultError(status, "Result error")
        }
    }

    fun toPushChannel(channel: HCISubscrChannel): GenericPushChannel = GenericPushChannel(
        channel.channelId,
        channel.name,
        channel.address,
        channel.active,
        PushChannel.Type.entries.firstOrNull { it.name == channel.type.name } ?: PushChannel.Type.UNDEF,
        channel.options.map { option ->
            PushChannel.ChannelOption(
                PushChannel.ChannelOption.Type.entries.firstOrNull { it.name == option.type.name }
                    ?: PushChannel.ChannelOption.Type.UNDEF,
                option.value,
            )
        },
        channel.language,
        channel.subscrTypes.map { type ->
            PushChannel.SupportedSubscription.entries.firstOrNull { it.name == type.name }
                ?: PushChannel.SupportedSubscription.UNDEF
        },
    )
}
