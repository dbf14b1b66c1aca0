/*
 * Builds, on every invoke, an enum serial descriptor named HCIShareMode from the ProductMode
 * constants, seven listed serial names and seven null entries.
 */
package de.talnolor.hci.model

import talnolor.EnumSerialDescriptors

/**
 * Supplies the serial form of [ProductMode].
 */
object ShareModeDescriptorLambda : () -> Any {
    override fun invoke(): Any = EnumSerialDescriptors.createEnumDescriptor(
        "de.talnolor.hci.model.HCIShareMode",
        ProductMode.values(),
        arrayOf("ICAL", "LINK", "MAIL", "SMS", "TEXT", "TEXT_CAL", "TEXT_SMS"),
        arrayOf(null, null, null, null, null, null, null),
        null
    )
}
