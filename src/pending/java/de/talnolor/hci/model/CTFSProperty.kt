/*
 * Bound mutable property reference to the Int field _cTFS of a PeriodSearchOptions receiver; set
 * accepts any Number and narrows it with toInt(), so 7L stores 7.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CTFSProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_cTFS",
		"get_cTFS()I",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._cTFS
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._cTFS = (value as Number).toInt()
	}
}
