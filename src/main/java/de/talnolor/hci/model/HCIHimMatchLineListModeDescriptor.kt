/*
 * Supplies, as a shared no-argument function object, the enum serializer for
 * HCIHimMatchLineListMode with three names.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.Lambda
import talnolor.createAnnotatedEnumSerializer

public class HCIHimMatchLineListModeDescriptor : Lambda<Any>(0), Function0<Any> {
    public companion object {
        @JvmField
        public val instance: HCIHimMatchLineListModeDescriptor = HCIHimMatchLineListModeDescriptor()
    }

    /**
     * Invokes createAnnotatedEnumSerializer afresh each time, passing three names and three null
     * annotation slots.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIHimMatchLineListMode", HCIHimMatchLineListMode.values(),
            arrayOf("ALL", "LINES", "NOLINES"), arrayOf<Array<Annotation>?>(null, null, null), null)
}
