/*
 * Supplies, through a shared no-argument function object, the enum serializer for the serial name
 * HCIClientFilterGuiType over FilterType values.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.Lambda
import talnolor.createAnnotatedEnumSerializer

public class HCIClientFilterGuiTypeDescriptor : Lambda<Any>(0), Function0<Any> {
    public companion object {
        @JvmField
        public val instance: HCIClientFilterGuiTypeDescriptor = HCIClientFilterGuiTypeDescriptor()
    }

    /**
     * Runs createAnnotatedEnumSerializer again on every call, with six names and six null
     * annotation slots. No result is cached in this class.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIClientFilterGuiType", FilterType.values(),
            arrayOf("CBOX", "LST", "RAD", "SBOX", "SWT", "U"), arrayOf<Array<Annotation>?>(null, null, null, null, null, null), null)
}
