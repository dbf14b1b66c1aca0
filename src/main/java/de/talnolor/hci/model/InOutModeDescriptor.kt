package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/** Creates the serializer of [InOutMode]. */
public object InOutModeDescriptor: () -> KSerializer<InOutMode> by { createAnnotatedEnumSerializer(
    "de.talnolor.hci.model.HCIInOutMode",
    InOutMode.values(),
    arrayOf<String?>("B", "I", "N", "O"), arrayOf<Array<Annotation>?>(null, null, null, null),
    null) }
