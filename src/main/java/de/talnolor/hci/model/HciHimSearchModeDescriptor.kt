/*
 * Builds, on each invoke call, an enum serializer for HciHimSearchMode with the names "MATCH",
 * "NOMATCH" and "TFMATCH", matched to values() by position.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object HciHimSearchModeDescriptor : Function0<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIHimSearchMode", HciHimSearchMode.values(), arrayOf("MATCH", "NOMATCH", "TFMATCH"), arrayOf<Array<Annotation>?>(null, null, null), null);
    }
}
