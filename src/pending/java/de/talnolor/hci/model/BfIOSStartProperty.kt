/*
 * Bound mutable property reference to the String? field _bfIOSStart of a PeriodSearchOptions
 * receiver; get and set cast the receiver, so other types throw.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BfIOSStartProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_bfIOSStart",
		"get_bfIOSStart()Ljava/lang/String;",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._bfIOSStart
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._bfIOSStart = value as String?
	}
}
