/*
 * Bound mutable property reference to the Int field _outPeriod of a PeriodSearchOptions receiver;
 * set accepts any Number and narrows it with toInt(), so 3.5 stores 3.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class OutPeriodProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_outPeriod",
		"get_outPeriod()I",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._outPeriod
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._outPeriod = (value as Number).toInt()
	}
}
