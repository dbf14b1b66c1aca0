/*
 * Each invocation calls createEnumDescriptor for serial name HCIViaStatus with ViaStatus.values(),
 * four fixed names and four null entries.
 */
package de.talnolor.hci.model

import talnolor.EnumSerialDescriptors

/**
 * The serial name is "de.talnolor.hci.model.HCIViaStatus".
 */
object ViaStatusEnumInfo : () -> Any {
  override fun invoke(): Any {
    return EnumSerialDescriptors.createEnumDescriptor("de.talnolor.hci.model.HCIViaStatus",
        ViaStatus.values(), arrayOf("EXR", "NER", "NEXR", "NXR"), arrayOfNulls(4), null)
  }
}
