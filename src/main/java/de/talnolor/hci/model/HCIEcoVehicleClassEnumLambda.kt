/*
 * Supplies, as a zero-argument function, the serializer for HCIEcoVehicleClass by passing its
 * constants from values(), 22 serial names and 22 annotation slots to
 * createAnnotatedEnumSerializer. The arrays are laid out side by side in the same position order,
 * and every annotation slot is null, as is the final argument. The companion keeps one shared
 * instance of the lambda.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.Lambda
import talnolor.createAnnotatedEnumSerializer

/**
 * Creates the enum serializer for [HCIEcoVehicleClass], mapping each constant to its serial name.
 */
class HCIEcoVehicleClassEnumLambda : Lambda<Any>(0), Function0<Any> {

    /**
     * Each call runs createAnnotatedEnumSerializer again, since nothing in this class keeps the
     * result, and the result is typed only as Any.
     */
    override fun invoke(): Any =
        createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCIEcoVehicleClass",
            HCIEcoVehicleClass.values(),
            arrayOf(
                "high",
                "high_1",
                "high_2",
                "high_3",
                "low",
                "low_1",
                "low_2",
                "low_3",
                "medium",
                "medium_1",
                "medium_2",
                "medium_3",
                "offroad",
                "offroad_1",
                "offroad_2",
                "offroad_3",
                "small",
                "super",
                "tiny",
                "van_1",
                "van_2",
                "van_3",
            ),
            arrayOf<Array<Annotation>?>(
                // high
                null,
                // high_1
                null,
                // high_2
                null,
                // high_3
                null,
                // low
                null,
                // low_1
                null,
                // low_2
                null,
                // low_3
                null,
                // medium
                null,
                // medium_1
                null,
                // medium_2
                null,
                // medium_3
                null,
                // offroad
                null,
                // offroad_1
                null,
                // offroad_2
                null,
                // offroad_3
                null,
                // small
                null,
                // super
                null,
                // tiny
                null,
                // van_1
                null,
                // van_2
                null,
                // van_3
                null,
            ),
            null,
        )

    companion object {
        // @JvmField makes instance a plain static field, so Java callers read
        // HCIEcoVehicleClassEnumLambda.instance without a getter.
        @JvmField
        val instance = HCIEcoVehicleClassEnumLambda()
    }
}
