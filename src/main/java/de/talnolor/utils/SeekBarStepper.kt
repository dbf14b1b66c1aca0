/*
 * Snaps a seek bar's progress to the nearest multiple of a step size and calls the subclass hook
 * only when the snapped step changes.
 */
package de.talnolor.utils

import android.widget.SeekBar
import kotlin.math.min

/**
 * Stops the seek bar on certain `stepSize` steps.
 */
abstract class SeekBarStepper(
    private val stepSize: Int,
    private var lastProgress: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Ties round down: with stepSize 10, progress 15 stays at 10 while 16 moves to 20, because
        // rest must exceed half the step.
        val rest = progress % stepSize
        val truncated = progress / stepSize * stepSize

        // calculate nearest step
        var newProgress = if (rest > stepSize / 2) {
            truncated + stepSize
        } else {
            truncated
        }

        // Rounding up can pass the bar's maximum: with max 97, progress 97 rounds to 100 and is
        // clamped back to 97.
        newProgress = min(newProgress, seekBar.max)

        // update progress bar position
        seekBar.progress = newProgress

        // lastProgress starts at the constructor value, so onStepChanged fires only when the
        // snapped value differs from it.
        if (lastProgress != newProgress) {
            lastProgress = newProgress
            onStepChanged()
        }
    }

    abstract fun onStepChanged()

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
