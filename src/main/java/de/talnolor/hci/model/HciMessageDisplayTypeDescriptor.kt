/*
 * Builds, on each invoke call, an enum serializer for HciMessageDisplayType with the names "COL",
 * "EXP", "HIDE" and "U", matched to values() by position.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object HciMessageDisplayTypeDescriptor : Function0<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIMessageDisplayType", HciMessageDisplayType.values(), arrayOf("COL", "EXP", "HIDE", "U"), arrayOf<Array<Annotation>?>(null, null, null, null), null);
    }
}
