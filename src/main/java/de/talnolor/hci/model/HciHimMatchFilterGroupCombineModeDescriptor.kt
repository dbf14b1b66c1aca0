/*
 * Builds, on each invoke call, an enum serializer for HciHimMatchFilterGroupCombineMode with the
 * names "INTERSECTION" and "UNION", matched to values() by position.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object HciHimMatchFilterGroupCombineModeDescriptor : Function0<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIHimMatchFilterGroupCombineMode", HciHimMatchFilterGroupCombineMode.values(), arrayOf("INTERSECTION", "UNION"), arrayOf<Array<Annotation>?>(null, null), null);
    }
}
