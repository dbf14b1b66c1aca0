/*
 * Builds the enum serializer for HCIConSectionErrorType, pairing its constants by position with
 * the serial names EXP, NA, NR, OK, STALE and WARN.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

object HCIConSectionErrorTypeLambda: Function0<KSerializer<*>> {
    override fun invoke(): KSerializer<*> =
        createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIConSectionErrorType", HCIConSectionErrorType.values(), arrayOf("EXP", "NA", "NR", "OK", "STALE", "WARN"), arrayOf(null, null, null, null, null, null), null)
}
