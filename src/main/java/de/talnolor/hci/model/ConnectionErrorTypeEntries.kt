/*
 * Builds the serializer for HCIConnectionErrorType: each enum entry is encoded as the name at the
 * same index of the six-name array, with no annotations, and every invoke call builds a new
 * serializer.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

internal class ConnectionErrorTypeEntries : Function0<KSerializer<HCIConnectionErrorType>> {
    companion object {
        val INSTANCE = ConnectionErrorTypeEntries()
    }

    override fun invoke(): KSerializer<HCIConnectionErrorType> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIConnectionErrorType",
        HCIConnectionErrorType.entries.toTypedArray(),
        arrayOf("EXP", "OK", "OK_LATE", "RCF", "REM", "WARN"),
        arrayOf(null, null, null, null, null, null),
        null,
    )
}
