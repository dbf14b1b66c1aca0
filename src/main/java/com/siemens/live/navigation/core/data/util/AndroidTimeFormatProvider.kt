/*
 * Reports whether the user's device is set to a 24-hour clock, using Android's DateFormat for the
 * given context.
 */
package com.siemens.live.navigation.core.data.util

import android.content.Context
import android.text.format.DateFormat
import com.siemens.live.navigation.core.domain.util.TimeFormatProvider

class AndroidTimeFormatProvider(
    private val context: Context
): TimeFormatProvider {

    override fun is24HourFormat() = DateFormat.is24HourFormat(context)
}
