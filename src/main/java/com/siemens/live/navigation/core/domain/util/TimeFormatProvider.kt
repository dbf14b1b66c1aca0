/*
 * Tells whether times are shown on a 24-hour clock.
 */
package com.siemens.live.navigation.core.domain.util

interface TimeFormatProvider {
    fun is24HourFormat(): Boolean
}
