package talnolor

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog

/**
 * Builds the dialog that picks a duration in minutes (a stay at a via stop): an hours and a minutes wheel, opened at
 * [initialDuration] and limited to [maxDuration]; confirming hands the chosen minutes to [onDurationSet]. The minutes
 * wheel counts in [step]s of minutes.
 */
class DurationDialogBuilder {
    var title: CharSequence? = null
    var initialDuration: Int = 0
    var maxDuration: Int = 24 * 60 - 1
    var step: Int = 1
    var onDurationSet: ((Int) -> Unit)? = null

    fun build(context: Context): AlertDialog {
        val max = maxDuration.coerceAtLeast(0)
        val start = initialDuration.coerceIn(0, max)
        val minuteValues = (0 until 60 step step.coerceIn(1, 59)).toList()
        val hours = NumberPicker(context).apply {
            minValue = 0
            maxValue = max / 60
            value = start / 60
        }
        val minutes = NumberPicker(context).apply {
            minValue = 0
            maxValue = minuteValues.size - 1
            displayedValues = minuteValues.map { it.toString() }.toTypedArray()
            value = minuteValues.indexOfLast { it <= start % 60 }
        }
        val wheels = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(hours)
            addView(minutes)
        }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(wheels)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onDurationSet?.invoke((hours.value * 60 + minuteValues[minutes.value]).coerceAtMost(max))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
