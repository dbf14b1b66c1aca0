package de.talnolor.hci.model

/*
 * Join: the result status of a subscription answer (serial name HCISubscrResult), under the name the answers'
 * models use (SubscrDetailsResult, SubscrSearchResult, SubscrUserDetailsResult, UserDeleteResult). Its callers read
 * `result.resultCode` (ChannelsRunnable, SubscriptionIdsRunnable) and hand it to RequestBuilder.throwResultError, the
 * members of [SubscrResultStatus].
 */
typealias SubscrResult = SubscrResultStatus

/** The result code under the name TalnolorSubscriptionRequest reads (`result.code`). */
val SubscrResultStatus.code: ResultCode2
    get() = resultCode
