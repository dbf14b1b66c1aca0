package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ErrorCode constants, in the order of their serial names in SubscrErrorValues (HCISubscrError).
 */
enum class ErrorCode {
    BAD_USER_INPUT, DUPLICATE_ADDRESS, INCOMP, INTERNAL_REQUEST_FAILED, INTERNAL_TIMEOUT, NOT_FOUND_IN_DATA, NO_SUCH_CHANNEL, NO_SUCH_SUBSCRIPTION, NO_SUCH_USER, TECHNICAL_ERROR, TOO_MANY_SUBSCRIPTIONS, UNDEF;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, SubscrErrorValues)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ErrorCode> = cachedSerializer as KSerializer<ErrorCode>
    }
}
