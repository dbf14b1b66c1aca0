/*
 * A text view that shows a drag-hovered look while a drag is in progress. Each DragTarget callback
 * sets or clears isDragHovered and calls refreshDrawableState, which makes Android call
 * onCreateDrawableState. There the flag adds state_drag_hovered, so a state-list drawable in the
 * style can react to it.
 */
package de.talnolor.ui.draganddrop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import de.talnolor.android.R
import talnolor.DragTarget

class DragAndDropTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = R.attr.hafRequestInputStyle
) : AppCompatTextView(context, attrs, defStyleAttr), DragTarget {

    companion object {
        private val DRAG_HOVERED_STATE = intArrayOf(R.attr.state_drag_hovered)
    }

    private var isDragHovered = false

    override fun onDragExited() {
        isDragHovered = false
        refreshDrawableState()
    }

    override fun onDragEntered() {
        isDragHovered = true
        refreshDrawableState()
    }

    override fun onDrop(): Boolean {
        isDragHovered = false
        refreshDrawableState()
        return true
    }

    override fun onDragEnded() {
        isDragHovered = false
        refreshDrawableState()
    }

    override fun onDragStarted() {
        // Starting a drag already counts as hovered, the same as entering; drop, exit and end all
        // clear it.
        isDragHovered = true
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (isDragHovered) {
            // One extra slot is reserved so mergeDrawableStates has room for the added state.
            val drawableState = super.onCreateDrawableState(extraSpace + DRAG_HOVERED_STATE.size)
            View.mergeDrawableStates(drawableState, DRAG_HOVERED_STATE)
            return drawableState
        }
        return super.onCreateDrawableState(extraSpace)
    }
}
