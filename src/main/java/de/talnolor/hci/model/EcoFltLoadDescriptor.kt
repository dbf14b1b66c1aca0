package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/** Creates the serializer of [EcoFltLoad]. */
public object EcoFltLoadDescriptor: () -> KSerializer<EcoFltLoad> by { createAnnotatedEnumSerializer(
    "de.talnolor.hci.model.HCIEcoFltLoad",
    EcoFltLoad.values(),
    arrayOf<String?>("avg", "full"), arrayOf<Array<Annotation>?>(null, null),
    null) }
