/*
 * Lets the user turn a traffic situation setting on or off with a checkbox and pick its level with
 * a seek bar, reporting each change as one value from haf_values_traffic_situation to an optional
 * callback. Seek bar position p stands for array index p + 1, while index 0 is reported whenever
 * the checkbox is unchecked. The matching entry of haf_names_traffic_situation labels the
 * position, and the enabled state of seek bar and label follows the checkbox.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R

internal class TrafficSettingsControl constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val modeNames: Array<out CharSequence> = context.resources.getTextArray(R.array.haf_names_traffic_situation)
    private val modeValues: IntArray = context.resources.getIntArray(R.array.haf_values_traffic_situation)
    private var trafficSituationCallback: Function1<Int, Unit>? = null

    /**
     * Views are looked up on first use, which first happens after inflation in init.
     */
    private val seekBarLazy = lazy { findViewById<SeekBar>(R.id.seek_mobilitymap_traffic_settings) }
    private val descriptionLazy = lazy { findViewById<TextView>(R.id.text_mobilitymap_traffic_settings) }
    private val checkBoxLazy = lazy { findViewById<CheckBox>(R.id.check_mobilitymap_traffic_settings) }
    private val iconLazy = lazy { findViewById<ImageView>(R.id.image_mobilitymap_traffic_settings) }

    private val checkBox by checkBoxLazy
    private val seekBar by seekBarLazy
    private val description by descriptionLazy
    private val icon by iconLazy

    init {
        val defaultMode = context.resources.getInteger(R.integer.haf_default_traffic_situation)
        View.inflate(context, R.layout.haf_view_mobilitymap_traffic_settings, this)
        
        checkBox.setOnCheckedChangeListener { buttonView, isChecked -> updateFromSelection() }
        // Positions cover indices 1 to size - 1; with four values, max is 2 and positions 0 to 2
        // map to indices 1 to 3.
        seekBar.max = modeValues.size - 2
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateFromSelection()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // No callback is set yet at this point, so the initial mode is applied without notifying
        // anyone.
        setMode(defaultMode)
    }

    fun setIcon(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
    }

    private fun updateFromSelection() {
        // While unchecked, the callback receives modeValues[0], but the label still shows the name
        // for the seek bar position.
        trafficSituationCallback?.invoke(modeValues[if (checkBox.isChecked) seekBar.progress + 1 else 0])
        description.text = modeNames[seekBar.progress + 1]
        // Through setEnabled below, only the seek bar and label follow this state; the checkbox
        // stays usable so the control can be switched back on.
        isEnabled = checkBox.isChecked
    }

    fun setOnTrafficSituationModeChanged(listener: Function1<Int, Unit>?) {
        this.trafficSituationCallback = listener
    }

    fun setChecked(isChecked: Boolean) {
        checkBox.isChecked = isChecked
    }

    fun setMode(mode: Int) {
        var seekBarValue = -1
        for (i in modeValues.indices) {
            if (modeValues[i] == mode) {
                seekBarValue = i
                break
            }
        }
        // A mode that is not found (-1) or sits at index 0 leaves the seek bar where it was, and
        // the checkbox is never changed here; the current selection is still re-reported.
        if (seekBarValue > 0) {
            seekBar.progress = seekBarValue - 1
        }
        updateFromSelection()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        seekBar.isEnabled = enabled
        description.isEnabled = enabled
    }
}
