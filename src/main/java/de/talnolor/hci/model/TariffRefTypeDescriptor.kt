/*
 * On each invoke, builds an HCITariffRefType serializer from its values, four names and four null
 * slots.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

public object TariffRefTypeDescriptor : () -> Any {
  override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITariffRefType",
      HCITariffRefType.values(), arrayOf("F", "FS", "T", "TIBG"), arrayOfNulls(4), null)
}
