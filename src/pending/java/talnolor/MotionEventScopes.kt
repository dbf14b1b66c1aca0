package talnolor

import android.view.MotionEvent

/**
 * Run this with a single cancel [MotionEvent] at the given [eventTime] parameter.
 *
 * @param eventTime The cancel event time, used as both downTime and eventTime.
 * @param block Event sink to which the cancel event is dispatched to.
 */
fun runWithCancelEvent(eventTime: Long, block: (MotionEvent) -> Unit) {
    val cancelEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
    cancelEvent.source = 0
    block(cancelEvent)
    // The event is recycled once the block returns, so the block must not keep a reference to it.
    cancelEvent.recycle()
}

fun ConnectionResult.cancelMotionEventScope(offset: Long, block: (MotionEvent) -> Unit) {
    // For the duration of the block, the event's action reads ACTION_CANCEL.
    applyMotionEvent(offset, block, true)
}

fun ConnectionResult.motionEventScope(offset: Long, block: (MotionEvent) -> Unit) {
    applyMotionEvent(
        offset,
        block,
        false
    )
}

fun ConnectionResult.applyMotionEvent(offset: Long, block: (MotionEvent) -> Unit, setToCancel: Boolean) {
    val ev = requireNotNull(motionEvent) {
        "The PointerEvent receiver cannot have a null MotionEvent."
    }
    val originalAction = ev.getAction()
    if (setToCancel) {
        ev.setAction(MotionEvent.ACTION_CANCEL)
    }
    // Shift the event by the negated offset
    val x = -PackedOffset.x(offset)
    val y = -PackedOffset.y(offset)
    ev.offsetLocation(x,y)
    // The block sees the event shifted by the negated offset; its location and action are restored
    // afterwards, so changes made to them in the block do not persist.
    block(ev)
    // Reset the offset back to the original
    ev.offsetLocation(-x, -y)
    // Reset the event back to the original action
    ev.setAction(originalAction)
}
