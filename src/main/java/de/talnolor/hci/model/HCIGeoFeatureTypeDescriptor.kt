/*
 * Supplies, as a shared no-argument function object, the enum serializer for HCIGeoFeatureType
 * over five names.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.Lambda
import talnolor.createAnnotatedEnumSerializer

public class HCIGeoFeatureTypeDescriptor : Lambda<Any>(0), Function0<Any> {
    public companion object {
        /**
         * As a JvmField on the companion, instance becomes a static field, so Java callers reach
         * it without going through Companion.
         */
        @JvmField
        public val instance: HCIGeoFeatureTypeDescriptor = HCIGeoFeatureTypeDescriptor()
    }

    /**
     * Each call repeats the createAnnotatedEnumSerializer call, and nothing is stored between
     * calls.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIGeoFeatureType", HCIGeoFeatureType.values(),
            arrayOf("BICYCLE_PATH", "PARKING_ZONE", "SERVICE_AREA", "STATION_AREA", "TRAFFIC"),
            arrayOf<Array<Annotation>?>(null, null, null, null, null), null)
}
