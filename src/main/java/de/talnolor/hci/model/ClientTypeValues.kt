package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer


/**
 * Creates the enum serializer of [ClientType] under the serial name HCIClientType.
 */
internal object ClientTypeValues : () -> Any {
    /**
     * Eight names, one of them empty, and eight null annotation slots. Keep these lengths matched.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIClientType",
        ClientType.values(),
        arrayOf("", "AND", "API", "HIM", "IPH", "MCT", "SALES", "WEB"),
        arrayOfNulls<Array<Annotation>>(8),
        null
    )
}
