package de.talnolor.hci.model

import talnolor.aa2
import talnolor.createAnnotatedEnumSerializer

/**
 * Two codes, each paired by position with one null annotation slot.
 */
object HciHimMatchFilterGroupCombineModeDescriptor : aa2<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIHimMatchFilterGroupCombineMode", HciHimMatchFilterGroupCombineMode.values(), arrayOf("INTERSECTION", "UNION"), arrayOf<Array<Annotation>?>(null, null), null);
    }
}
