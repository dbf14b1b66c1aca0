/*
 * When invoked, supplies an enum serializer for HCIMessageType named by its fully qualified class
 * name, passing values() with six serial names and six null annotation slots.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

// kotlin.jvm.functions.Function0 implementation methods
object HCIMessageTypeDescriptor: Function0<KSerializer<HCIMessageType>> {
  override fun invoke(): KSerializer<HCIMessageType> {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIMessageType",   HCIMessageType.values(), arrayOf<String?>("EXTC", "HIM", "ICON", "REM", "TRAF", "UNDEF"), arrayOf<Array<Annotation>?>(null, null, null, null, null, null), null)
  }
  }
