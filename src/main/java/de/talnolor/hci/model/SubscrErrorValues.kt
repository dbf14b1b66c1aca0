/*
 * Returns, when invoked, what createAnnotatedEnumSerializer builds for ErrorCode, typed only as
 * Any.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer


/**
 * Creates the enum serializer of [ErrorCode] under the serial name HCISubscrError.
 */
internal object SubscrErrorValues : () -> Any {
    /**
     * The name array and the all-null annotation array both hold twelve entries, passed by
     * position alongside ErrorCode.values().
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCISubscrError",
        ErrorCode.values(),
        arrayOf(
            "BAD_USER_INPUT", "DUPLICATE_ADDRESS", "INCOMP", "INTERNAL_REQUEST_FAILED",
            "INTERNAL_TIMEOUT", "NOT_FOUND_IN_DATA", "NO_SUCH_CHANNEL", "NO_SUCH_SUBSCRIPTION", "NO_SUCH_USER",
            "TECHNICAL_ERROR", "TOO_MANY_SUBSCRIPTIONS", "UNDEF"
        ),
        arrayOfNulls<Array<Annotation>>(12),
        null
    )
}
