/*
 * Builds the enum serializer for HCISystemType, pairing its constants by position with the serial
 * names D, E, H and HD.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

object HCISystemTypeLambda: Function0<KSerializer<*>> {
    override fun invoke(): KSerializer<*> =
        createAnnotatedEnumSerializer("de.talnolor.hci.model.HCISystemType", HCISystemType.values(), arrayOf("D", "E", "H", "HD"), arrayOf(null, null, null, null), null)
}
