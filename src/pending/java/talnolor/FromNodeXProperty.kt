/*
 * Gives a mutable property reference to an edge's _fromNodeX.
 */
package talnolor

import de.talnolor.hci.model.StructGraphEdge
import kotlin.reflect.KMutableProperty0

fun fromNodeXProperty(edge: StructGraphEdge): KMutableProperty0<Int?> = edge::_fromNodeX
