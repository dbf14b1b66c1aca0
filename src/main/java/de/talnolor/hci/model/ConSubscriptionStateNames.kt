/*
 * Each call of the lambda builds a new enum descriptor named HCIConSubscriptionState from
 * ConSubscriptionState's values, four wire names and four empty annotation slots.
 */
package de.talnolor.hci.model

import talnolor.EnumSerialDescriptors

internal val conSubscriptionStateSerializerFactory: () -> Any = {
    EnumSerialDescriptors.createEnumDescriptor(
        "de.talnolor.hci.model.HCIConSubscriptionState", ConSubscriptionState.values(),
        arrayOf("F", "N", "P", "U"), arrayOfNulls<Array<Annotation>>(
            4
        ), null
    )
}
