package talnolor

import android.view.MotionEvent

/**
 * Starts dragging the touched item when it is pressed.
 */
class PressHandler(private val controller: ViaEditAdapter): (ViaEditViewHolder, MotionEvent) -> Boolean {
    override operator fun invoke(viewHolder: ViaEditViewHolder, motionEvent: MotionEvent): Boolean {
        // A press starts a drag; returning false in every case leaves the event
        // unconsumed.
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
            controller.isDragging = true
            controller.itemTouchHelper.startDrag(viewHolder)
            return false
        }
        return false
    }
}
