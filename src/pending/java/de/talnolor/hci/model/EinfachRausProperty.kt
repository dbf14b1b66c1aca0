/*
 * Bound mutable property reference to the Boolean field _einfachRaus of a PeriodSearchOptions
 * receiver; set casts to non-null Boolean, so null or a non-Boolean value throws.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class EinfachRausProperty(receiver: Any?) :
	MutablePropertyReference0Impl(
		receiver,
		PeriodSearchOptions::class.java,
		"_einfachRaus",
		"get_einfachRaus()Z",
		0
	) {
	override fun get(): Any? = (receiver as PeriodSearchOptions)._einfachRaus
	override fun set(value: Any?) {
		(receiver as PeriodSearchOptions)._einfachRaus = value as Boolean
	}
}
