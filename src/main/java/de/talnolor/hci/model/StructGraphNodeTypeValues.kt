/*
 * When invoked, supplies an enum serializer for HCIStructGraphNodeType with entry names
 * INTERMEDIATE, STATION and UNDEF.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

internal object StructGraphNodeTypeValues : Function0<Any?> {
  public override operator
      fun invoke(): Any? = createAnnotatedEnumSerializer(
      "de.talnolor.hci.model.HCIStructGraphNodeType", HCIStructGraphNodeType.values(),
      arrayOf("INTERMEDIATE", "STATION", "UNDEF"), arrayOf(null,
      null, null), null)

}
