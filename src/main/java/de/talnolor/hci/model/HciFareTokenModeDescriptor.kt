/*
 * Builds, on each invoke call, an enum serializer for HciFareTokenMode with the six serial names
 * in the array, matched to values() by position and given no annotations.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object HciFareTokenModeDescriptor : Function0<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIFareTokenMode", HciFareTokenMode.values(), arrayOf("ADD", "CHOICE", "COST", "GAIN", "INFO", "LOAD"), arrayOf<Array<Annotation>?>(null, null, null, null, null, null), null);
    }
}
