package de.talnolor.hci.model

import talnolor.aa2
import talnolor.createAnnotatedEnumSerializer

/**
 * Three codes, each paired by position with one null annotation slot.
 */
object HciHimSearchModeDescriptor : aa2<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIHimSearchMode", HciHimSearchMode.values(), arrayOf("MATCH", "NOMATCH", "TFMATCH"), arrayOf<Array<Annotation>?>(null, null, null), null);
    }
}
