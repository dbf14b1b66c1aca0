package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer


// Creates the enum serializer with the serial name of each constant
val HCIReconstructionSectionTypeDescriptor = {
    createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIReconstructionSectionType",
        HCIReconstructionSectionType.values(),
        arrayOf("DEVI", "GIS_BIKE", "GIS_FOOT", "GIS_KISS", "GIS_PARK", "GIS_TAXI", "JNY", "TRSF", "WALK"),
        arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null, null, null),
        null
    )
}
