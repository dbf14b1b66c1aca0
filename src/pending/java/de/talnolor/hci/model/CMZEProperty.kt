/*
 * Bound mutable property reference to the Int field _cMZE of a PeriodSearchOptions receiver; set
 * accepts any Number and narrows it with toInt(), so 2.9 stores 2.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CMZEProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_cMZE",
		"get_cMZE()I",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._cMZE
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._cMZE = (value as Number).toInt()
	}
}
