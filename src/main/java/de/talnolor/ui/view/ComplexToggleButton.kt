package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An icon button that is switched on and off by a tap (a product filter's product); it shows its state as the
 * checked drawable state and tells its [OnCheckedChangeListener] when the state changes.
 */
open class ComplexToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle,
) : AppCompatImageButton(context, attrs, defStyleAttr), Checkable {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(button: ComplexToggleButton, isChecked: Boolean)
    }

    private var checked = false
    private var listener: OnCheckedChangeListener? = null

    init {
        super.setOnClickListener { toggle() }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        isSelected = checked
        refreshDrawableState()
        listener?.onCheckedChanged(this, checked)
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        setChecked(!checked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        }
        return state
    }
}
