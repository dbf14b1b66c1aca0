/*
 * Bound mutable property reference to the String? field _bfAndroidEnd of a PeriodSearchOptions
 * receiver; any other receiver fails the cast with ClassCastException.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BfAndroidEndProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_bfAndroidEnd",
		"get_bfAndroidEnd()Ljava/lang/String;",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._bfAndroidEnd
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._bfAndroidEnd = value as String?
	}
}
