/*
 * Bound mutable property reference to the Boolean field _periodCombineDep of a PeriodSearchOptions
 * receiver; set casts to non-null Boolean, so a null or non-Boolean value throws.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class PeriodCombineDepProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_periodCombineDep",
		"get_periodCombineDep()Z",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._periodCombineDep
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._periodCombineDep = value as Boolean
	}
}
