/*
 * Supplies the current wall-clock time from the system clock as milliseconds since the Unix epoch.
 */
package com.siemens.live.navigation.core.data.util

import com.siemens.live.navigation.core.domain.util.TimeProvider
import kotlinx.datetime.Clock

class AndroidTimeProvider: TimeProvider {

    override fun nowMs() = Clock.System.now().toEpochMilliseconds()
}
