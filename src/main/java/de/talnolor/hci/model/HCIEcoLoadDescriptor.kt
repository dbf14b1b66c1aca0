/*
 * Supplies, as a shared no-argument function object, the enum serializer for HCIEcoLoad with four
 * lowercase names.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.Lambda
import talnolor.createAnnotatedEnumSerializer

public class HCIEcoLoadDescriptor : Lambda<Any>(0), Function0<Any> {
    public companion object {
        @JvmField
        public val instance: HCIEcoLoadDescriptor = HCIEcoLoadDescriptor()
    }

    /**
     * Calls createAnnotatedEnumSerializer anew on each invocation, and values() hands it a fresh
     * array every time.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEcoLoad", HCIEcoLoad.values(),
            arrayOf("avg", "high", "low", "medium"), arrayOf<Array<Annotation>?>(null, null, null, null), null)
}
