/*
 * Builds a vertical list of via rows, each a horizontal row holding a tappable location text, a
 * delete button that starts hidden, and a duration text. setMaxVias rebuilds every row, so it must
 * run before the per-index setters. Those setters find a row by position and do nothing for an
 * index outside the current count. The duration visibility flag is applied to existing rows at
 * once and remembered, so rows built later by setMaxVias match it.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.StringUtils

/**
 * The via (or anti-via) slots of the connection options, one row each: the slot's location input, its delete button
 * and, for vias, the stay at it.
 */
class ViaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Keeps one row's three views together so the setters reach them by index without searching
     * the view tree.
     */
    private class Slot(val input: TextView, val delete: ImageButton, val duration: TextView)

    private val slots = ArrayList<Slot>()
    private var durationVisible = true

    init {
        orientation = VERTICAL
    }

    /** Shows [count] slots. */
    fun setMaxVias(count: Int) {
        // Clearing both the child views and slots keeps slot i equal to row i. Listeners and texts
        // set before are lost, so callers set them again; a count of 0 leaves the list empty.
        removeAllViews()
        slots.clear()
        repeat(count) {
            val row = LinearLayout(context).apply { orientation = HORIZONTAL }
            val input = TextView(context).apply { setHint(R.string.haf_hint_via_input) }
            val delete = ImageButton(context).apply {
                setImageResource(R.drawable.haf_ic_clear)
                contentDescription = context.getString(R.string.haf_delete)
                visibility = View.GONE
            }
            val duration = TextView(context).apply { visibility = if (durationVisible) View.VISIBLE else View.GONE }
            // A width of 0 with weight 1 gives the input all the width the delete button and
            // duration text leave free.
            row.addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(delete)
            row.addView(duration)
            addView(row)
            slots.add(Slot(input, delete, duration))
        }
    }

    /** Whether the slots show the stay at the via (anti-vias have none). */
    fun setDurationVisibility(visible: Boolean) {
        // Stored so that a later setMaxVias builds its rows with the same visibility.
        durationVisible = visible
        slots.forEach { it.duration.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun setViaClickListener(index: Int, listener: OnClickListener?) {
        slots.getOrNull(index)?.input?.setOnClickListener(listener)
    }

    fun setViaDeleteListener(index: Int, listener: OnClickListener?) {
        slots.getOrNull(index)?.delete?.setOnClickListener(listener)
    }

    fun setDurationClickListener(index: Int, listener: OnClickListener?) {
        slots.getOrNull(index)?.duration?.setOnClickListener(listener)
    }

    fun setViaInputText(index: Int, text: CharSequence?) {
        slots.getOrNull(index)?.input?.text = text
    }

    fun setViaDeleteVisibility(index: Int, visibility: Int) {
        slots.getOrNull(index)?.delete?.visibility = visibility
    }

    fun setDurationEnabled(index: Int, enabled: Boolean) {
        slots.getOrNull(index)?.duration?.isEnabled = enabled
    }

    /** The stay at the via of slot [index] in minutes. */
    fun setDurationValue(index: Int, minutes: Int) {
        slots.getOrNull(index)?.duration?.text = StringUtils.formatDurationMinutes(context, minutes)
    }
}
