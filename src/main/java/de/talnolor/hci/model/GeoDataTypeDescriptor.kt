package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/** Creates the serializer of [GeoDataType]. */
public object GeoDataTypeDescriptor: () -> KSerializer<GeoDataType> by { createAnnotatedEnumSerializer(
    "de.talnolor.hci.model.HCIGeoDataType",
    GeoDataType.values(),
    arrayOf<String?>("GeoJSON"), arrayOf<Array<Annotation>?>(null),
    null) }
