/*
 * Converts a raw pointer input event into per-pointer event data. Each pointer's current values
 * are paired with values stored from its last down event. The stored states persist across process
 * calls: a pointer that is down is stored, a pointer that is up is removed, and clear drops them
 * all. A pointer with no stored state uses its own current uptime and position as the previous
 * values.
 */
package talnolor

import androidx.compose.ui.input.pointer.PointerId

class PointerEventProcessor {

    /**
     * Holds only pointers whose latest processed event was down.
     */
    private val pointers = mutableMapOf<PointerId, PointerState>()

    fun clear() {
        pointers.clear()
    }

    fun process(pointerInputEvent: PointerInputEvent, positionCalculator: PositionCalculator): PointerEventResult {
        val eventData = mutableMapOf<PointerId, PointerInputEventData>()
        pointerInputEvent.getPointers().forEach { pointerInput ->
            val state = pointers[pointerInput.getPointerId()]

            // Without a stored state the pointer's current values are taken as the previous ones
            val id = state?.id ?: pointerInput.getUptime()
            // A stored position goes through positionCalculator.q; a new pointer falls back to its
            // current position.
            val position = if (state != null) {
                positionCalculator.q(state.position)
            } else {
                pointerInput.getPosition()
            }
            eventData[pointerInput.getPointerId()] = PointerInputEventData(
                pointerId = pointerInput.getPointerId(),
                uptime = pointerInput.getUptime(),
                touchEventPosition = pointerInput.getPosition(),
                down = pointerInput.isDown(),
                pressure = pointerInput.getPressure(),
                id = id,
                position = position,
                isStartEvent = state?.down ?: false,
                isSynthetic = false,
                type = pointerInput.getType(),
                historical = pointerInput.getHistorical(),
                scrollDelta = pointerInput.getScrollDelta()
            )

            // The stored state is replaced only after the event data is built, so the next call
            // sees this event's values as the previous ones.
            if (pointerInput.isDown()) {
                pointers[pointerInput.getPointerId()] = PointerState(
                    id = pointerInput.getUptime(),
                    position = pointerInput.getPositionOnScreen(),
                    down = pointerInput.isDown(),
                    type = pointerInput.getType()
                )
            } else {
                pointers.remove(pointerInput.getPointerId())
            }
        }

        return PointerEventResult(eventData, pointerInputEvent)
    }


    /**
     * Values kept from a pointer's last down event: its uptime as id and its screen position.
     */
    class PointerState(val id: Long, val position: Long, val down: Boolean, val type: Int)
}
