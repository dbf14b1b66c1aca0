/*
 * Builds, on each invoke, an enum descriptor for HCILocationViewMode that pairs its values with
 * seven serial names and no per-value annotations.
 */
package de.talnolor.hci.model

import talnolor.createEnumDescriptor

public object HCILocationViewModeDescriptor : () -> Any {
    override fun invoke(): Any {
        val elementInfo = arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null)
        return createEnumDescriptor(
            "de.talnolor.hci.model.HCILocationViewMode",
            HCILocationViewMode.values(),
            arrayOf<String?>("LI", "LO", "NI", "PO", "SB", "SI", "TI"),
            elementInfo,
            null
        )
    }
}
