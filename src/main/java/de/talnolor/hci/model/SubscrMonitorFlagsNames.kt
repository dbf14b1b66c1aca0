/*
 * Each call of the lambda builds a new enum descriptor named HCISubscrMonitorFlags from
 * SubscrMonitorFlags' values, the listed wire names and empty annotation slots; both arrays hold
 * twenty-four entries.
 */
package de.talnolor.hci.model

import talnolor.EnumSerialDescriptors

internal val subscrMonitorFlagsSerializerFactory: () -> Any = {
    EnumSerialDescriptors.createEnumDescriptor(
        "de.talnolor.hci.model.HCISubscrMonitorFlags", SubscrMonitorFlags.values(),
        arrayOf(
            "AF", "ALLATTRF", "ANSF", "ARR", "CF", "CSF", "DEP", "DEP_NO_RT",
            "DF", "DV", "FF", "FTF", "FTFP", "FTFS", "INCOMP", "NDF",
            "OF", "PF", "PLANF", "REQATTRF", "RF", "SDF", "TRF", "WF"
        ),
        arrayOfNulls<Array<Annotation>>(
            24
        ), null
    )
}
