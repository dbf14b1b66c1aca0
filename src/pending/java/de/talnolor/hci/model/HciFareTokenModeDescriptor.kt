package de.talnolor.hci.model

import talnolor.aa2
import talnolor.nt1

/**
 * Six codes, each paired by position with one null annotation slot.
 */
object HciFareTokenModeDescriptor : aa2<Any?> {
    override fun invoke(): Any? {
        return nt1.a("de.talnolor.hci.model.HCIFareTokenMode", HciFareTokenMode.values(), arrayOf("ADD", "CHOICE", "COST", "GAIN", "INFO", "LOAD"), arrayOf<Array<Annotation>?>(null, null, null, null, null, null), null);
    }
}
