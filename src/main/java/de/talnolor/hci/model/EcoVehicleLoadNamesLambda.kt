/*
 * Each invoke runs createAnnotatedEnumSerializer afresh for EcoVehicleLoad with the names "1" to
 * "5" and "avg"; callers receive Any and must cast it.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer


object EcoVehicleLoadNamesLambda : () -> Any {
    override fun invoke(): Any = createAnnotatedEnumSerializer(
  "de.talnolor.hci.model.HCIEcoVehicleLoad",
  EcoVehicleLoad.values(),
  arrayOf(
    "1",
    "2",
    "3",
    "4",
    "5",
    "avg"
  ),
  arrayOfNulls<Array<Annotation>>(6),
  null
)
}
