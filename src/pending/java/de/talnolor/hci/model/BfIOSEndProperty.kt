/*
 * Bound mutable property reference to the String? field _bfIOSEnd of a PeriodSearchOptions
 * receiver; get and set cast the receiver, so other types throw.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BfIOSEndProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_bfIOSEnd",
		"get_bfIOSEnd()Ljava/lang/String;",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._bfIOSEnd
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._bfIOSEnd = value as String?
	}
}
