/*
 * Each call of the lambda builds a new enum descriptor named HCITariffCustomerType from
 * TariffCustomerType's values, three wire names and three empty annotation slots.
 */
package de.talnolor.hci.model

import talnolor.EnumSerialDescriptors

internal val tariffCustomerTypeSerializerFactory: () -> Any = {
    EnumSerialDescriptors.createEnumDescriptor(
        "de.talnolor.hci.model.HCITariffCustomerType", TariffCustomerType.values(),
        arrayOf("GK", "KMU", "PK"), arrayOfNulls<Array<Annotation>>(
            3
        ), null
    )
}
