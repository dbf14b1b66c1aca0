/*
 * Counts down in one-second ticks and publishes overall progress, including time spent before this
 * timer started, to the view model.
 */
package com.miravex.rmv30.ui.cibo

import android.os.CountDownTimer

class BeOutCountDownTimer(
    private val countDownTimeInMillis: Long,
    private val elapsedProgressInMillis: Long,
    private val viewModel: CiboViewModel,
    private val totalProgressInMillis: Long
) : CountDownTimer(countDownTimeInMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Example: countdown 30000, earlier progress 30000, total 60000; with 20000 left, elapsed
        // is 10000, total elapsed 40000, percentage 66 after truncation, published as -66.
        val countDownTimerElapsedInMillis =countDownTimeInMillis - millisUntilFinished
        val totalElapsedInMillis = elapsedProgressInMillis + countDownTimerElapsedInMillis
        val percentageCompleted = ((totalElapsedInMillis.toFloat() * 100.0) / totalProgressInMillis.toFloat()).toInt()

        // progress is published as a negative percentage
        viewModel.beOutCountDownCurrentProgress.value = 0-percentageCompleted
    }

    override fun onFinish() {
        // Always publishes -100 on finish, whatever the last tick computed.
        viewModel.beOutCountDownCurrentProgress.value = 0-100
    }
}
