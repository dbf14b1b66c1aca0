package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer


/**
 * Creates the enum serializer of [SubscrTransferFeasibilitySource] under the serial name HCISubscrTransferFeasibilitySource.
 */
internal object FeasibilitySourceValues : () -> Any {
    /**
     * Four names and four null annotation slots, passed alongside
     * SubscrTransferFeasibilitySource.values(). Keep both lengths equal.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCISubscrTransferFeasibilitySource",
        SubscrTransferFeasibilitySource.values(),
        arrayOf("EXTERNAL_SYSTEM", "TALNOLOR", "INCOMP", "UNKNOWN"),
        arrayOfNulls<Array<Annotation>>(4),
        null
    )
}
