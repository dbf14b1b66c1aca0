@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

// Creates the enum serializer with the serial names of the constants
object TimeDisplayModeDescriptor : kotlin.Function0<KSerializer<de.talnolor.hci.model.TimeDisplayMode>> {
	/**
	 * The seven names pair with TimeDisplayMode.values() by position, starting with "ABS" for the
	 * first constant. Reordering the constants changes the wire names. arrayOfNulls(7) must equal
	 * the constant count.
	 */
	override fun invoke() = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITimeDisplayMode", de.talnolor.hci.model.TimeDisplayMode.values(), arrayOf(
		"ABS",
		"CNT",
		"DLT",
		"DUR_HMM",
		"DUR_MIN",
		"HIDE",
		"TXT"
	), arrayOfNulls(7), null)
}
