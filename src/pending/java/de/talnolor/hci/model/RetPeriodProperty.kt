/*
 * Bound mutable property reference to the Int field _retPeriod of a PeriodSearchOptions receiver;
 * set accepts any Number and narrows it with toInt(), so 4.0 stores 4.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class RetPeriodProperty(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, PeriodSearchOptions::class.java, "_retPeriod", "get_retPeriod()I", 0) {
    override fun get(): Any? = (receiver as PeriodSearchOptions)._retPeriod
    override fun set(value: Any?) {
        (receiver as PeriodSearchOptions)._retPeriod = (value as Number).toInt()
    }
}
