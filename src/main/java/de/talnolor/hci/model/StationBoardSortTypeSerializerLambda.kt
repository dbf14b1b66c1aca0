/*
 * Builds the enum serializer for StationBoardSortType, passing its values() with the serial names
 * "EVAID", "PT" and "RT" in that order and no annotations.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer
import kotlin.jvm.internal.Lambda

object StationBoardSortTypeSerializerLambda : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIStationBoardSortType", StationBoardSortType.values(),
                arrayOf<String?>("EVAID",
                        "PT",
                        "RT"),
                arrayOf<Array<Annotation>?>(null,
                        null,
                        null),
                null)
    }
}
