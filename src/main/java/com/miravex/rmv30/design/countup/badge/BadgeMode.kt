/*
 * Two badge displays: a clock time or seconds since purchase.
 */
package com.miravex.rmv30.design.countup.badge

sealed class BadgeMode {
    data class CurrentTime(val time: String) : BadgeMode()
    data class CountUp(val secondsSinceBought: String) : BadgeMode()
}
