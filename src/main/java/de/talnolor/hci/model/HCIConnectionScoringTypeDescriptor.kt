/*
 * Supplies, through a shared no-argument function object, the enum serializer for the serial name
 * HCIConnectionScoringType over ConnectionScoringType values.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.Lambda
import talnolor.createAnnotatedEnumSerializer

public class HCIConnectionScoringTypeDescriptor : Lambda<Any>(0), Function0<Any> {
    public companion object {
        @JvmField
        public val instance: HCIConnectionScoringTypeDescriptor = HCIConnectionScoringTypeDescriptor()
    }

    /**
     * Calls createAnnotatedEnumSerializer anew on each invocation, with ten names and ten null
     * annotation slots. The class keeps no result of its own.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIConnectionScoringType", ConnectionScoringType.values(),
            arrayOf("AT", "CAL", "CF", "CO", "CO2", "DT", "OC", "PT", "TI", "UT"),
            arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null, null, null, null), null)
}
