package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer


// Creates the enum serializer with the serial name of each constant
val HCISOTRequestModeDescriptor = {
    createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCISOTRequestMode",
        HCISOTRequestMode.values(),
        arrayOf(
            "FROM_RECONSTRUCTION_VIA_EXTERNAL_DATA", "FROM_RECONSTRUCTION_VIA_JOURNEYHANDLE",
            "FROM_RECONSTRUCTION_VIA_SPOOL", "FROM_SOTCONTEXT", "NONE", "STOP_TO_STOP", "UNKNOWN"
        ),
        arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null),
        null
    )
}
