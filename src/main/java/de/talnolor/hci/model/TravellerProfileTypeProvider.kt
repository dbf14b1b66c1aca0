/*
 * Each call returns a TariffTravellerProfileType serializer built by createAnnotatedEnumSerializer
 * from a serial name, values(), six strings and six null annotation slots.
 */
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

@OptIn(InternalSerializationApi::class)
val TravellerProfileTypeProvider: () -> KSerializer<TariffTravellerProfileType> = {
    createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCITariffTravellerProfileType",
        TariffTravellerProfileType.values(),
        arrayOf<String?>("B", "E", "K", "R", "S", "Y"),
        arrayOf<Array<Annotation>?>(null, null, null, null, null, null),
        null)
}
