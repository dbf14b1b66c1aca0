/*
 * Supplies, as a shared no-argument function object, the enum serializer for HCILocationMCPType,
 * built by createAnnotatedEnumSerializer on each call.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.Lambda
import talnolor.createAnnotatedEnumSerializer

/**
 * Lambda(0) records an arity of zero, which matches the Function0 interface the class also
 * implements.
 */
public class HCILocationMCPTypeDescriptor : Lambda<Any>(0), Function0<Any> {
    public companion object {
        /**
         * JvmField turns instance into a static field of the class, so Java code reads it without
         * the Companion accessor.
         */
        @JvmField
        public val instance: HCILocationMCPTypeDescriptor = HCILocationMCPTypeDescriptor()
    }

    /**
     * The names array and the annotations array each hold seven entries.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCILocationMCPType", HCILocationMCPType.values(),
            arrayOf("A", "P", "U", "V", "BKGPARKSPACE", "CHRGSTATION", "BORROWABLEVEHSTATION"),
            arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null), null)
}
