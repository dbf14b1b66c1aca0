/*
 * Emits a countdown to plannedAt once per second through _beOutRemainingTimeInMinutes and returns
 * after emitting the zero value.
 */
package com.miravex.rmv30.ui.cibo

import java.util.Date
import kotlinx.coroutines.delay

internal suspend fun CiboViewModel.startBeOutCountdownLoop(plannedAt: Date) {
    do {
        val remainingTimeInMilliSeconds =
            (plannedAt.time - timeProvider.currentTimeMillis()).coerceAtLeast(ZERO_SECONDS)
        val remainingTimeInSeconds = remainingTimeInMilliSeconds / MILLISECONDS_IN_SECOND
        val minutes = remainingTimeInSeconds / SECONDS_IN_MINUTE
        val seconds = remainingTimeInSeconds % SECONDS_IN_MINUTE
        // Minutes below ten are shown without a leading zero, seconds always with two digits.
        val countdownDisplayValue =
            String.format("${if (minutes < 10) minutes else "%02d".format(minutes)}:%02d", seconds)
        _beOutRemainingTimeInMinutes.emit(countdownDisplayValue)
        if (remainingTimeInMilliSeconds <= 0) return
        delay(MILLISECONDS_IN_SECOND)
    } while (true)
}
