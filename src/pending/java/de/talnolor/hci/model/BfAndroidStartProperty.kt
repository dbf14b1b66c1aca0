/*
 * Bound mutable property reference to the String? field _bfAndroidStart of a PeriodSearchOptions
 * receiver; get and set cast the receiver, so other types throw.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BfAndroidStartProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_bfAndroidStart",
		"get_bfAndroidStart()Ljava/lang/String;",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._bfAndroidStart
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._bfAndroidStart = value as String?
	}
}
