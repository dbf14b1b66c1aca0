/*
 * Bound mutable property reference to the String? field _rmvDistributionChannel of a
 * PeriodSearchOptions receiver; set takes null or a String, and any other value or receiver type
 * throws ClassCastException.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class RmvDistributionChannelProperty(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PeriodSearchOptions::class.java,
        "_rmvDistributionChannel",
        "get_rmvDistributionChannel()Ljava/lang/String;",
        0
    ) {
    override fun get(): Any? = (receiver as PeriodSearchOptions)._rmvDistributionChannel
    override fun set(value: Any?) {
        (receiver as PeriodSearchOptions)._rmvDistributionChannel = value as String?
    }
}
