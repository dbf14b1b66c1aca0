@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

// Creates the enum serializer with the serial names of the constants
object SubGroupSelectionModeDescriptor : kotlin.Function0<KSerializer<de.talnolor.hci.model.SubGroupSelectionMode>> {
	/**
	 * The names pair with SubGroupSelectionMode.values() by position, so reordering the constants
	 * changes what goes on the wire. arrayOfNulls(3) means no per-constant annotations, and its
	 * size must equal the constant count.
	 */
	override fun invoke() = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCISubGroupSelectionMode", de.talnolor.hci.model.SubGroupSelectionMode.values(), arrayOf(
		"M",
		"S",
		"U"
	), arrayOfNulls(3), null)
}
