/*
 * Builds, on each invoke call, an enum serializer for HciGisType with seven serial names matched
 * to values() by position and given no annotations.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object HciGisTypeDescriptor : Function0<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIGisType", HciGisType.values(), arrayOf("B", "F", "K", "P", "T", "TE", "U"), arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null), null);
    }
}
