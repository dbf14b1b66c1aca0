package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Creates the serializer of [ShapeType] under the serial name HCIShapeType and the entry names B, C, H, R, RES and U.
 */
internal val shapeTypeSerializerFactory: () -> KSerializer<ShapeType> = {
    createAnnotatedEnumSerializer(
        serialName = "de.talnolor.hci.model.HCIShapeType",
        values = ShapeType.values(),
        names = arrayOf("B", "C", "H", "R", "RES", "U"),
        entryAnnotations = arrayOf(null, null, null, null, null, null),
        classAnnotations = null,
    )
}
