package talnolor

import android.os.Build
import android.util.SparseBooleanArray
import android.util.SparseLongArray
import android.view.MotionEvent
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerEvent

class PointerTracker {
    /**
     * Only ever grows and is never reset. An Android pointer id that is reused after a lift
     * therefore gets a new stable id.
     */
    private var nextStableId = 0L
    private val stableIds = SparseLongArray()
    private val stylusPointers = SparseBooleanArray()

    private val pointers = mutableListOf<PointerInputEventData>()

    /**
     * Starts at -1 so the first single-pointer event counts as a source change and clears the
     * maps.
     */
    private var lastToolType = -1
    private var lastSource = -1

    private fun MotionEvent.trackPointer() {
        when (actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = getPointerId(actionIndex)
                if (stableIds.indexOfKey(pointerId) < 0) {
                    // New pointer
                    stableIds.put(pointerId, nextStableId++)
                    // Marked so that cleanUpPointers keeps the id when the button is released.
                    if (getToolType(actionIndex) == MotionEvent.TOOL_TYPE_MOUSE) {
                        // New mouse pointers are kept in a list that is only cleared when another
                        // input source is used.
                        stylusPointers.put(pointerId, true)
                    }
                }
            }

            MotionEvent.ACTION_HOVER_ENTER -> {
                val pointerId = getPointerId(0)
                // New hovers are ignored if they already have a tracked pointer (e.g. hovering over
                // something already touched).
                if (stableIds.indexOfKey(pointerId) < 0) {
                    stableIds.put(pointerId, nextStableId++)
                }
            }
        }
    }

    /**
     * Clears [stylusPointers] and [stableIds] when the input source changes (between touchscreen
     * and mouse, for example) so we don't retain state about the input method that is no longer
     * being used.
     */
    private fun checkInputSource(motionEvent: MotionEvent) {
        // Multi-pointer events are skipped, so the maps are never cleared in the middle of a
        // multi-touch gesture.
        if (motionEvent.pointerCount != 1) {
            return
        }
        val toolType = motionEvent.getToolType(0)
        val source = motionEvent.source
        if (toolType != lastToolType || source != lastSource) {
            lastToolType = toolType
            lastSource = source

            // nextStableId is kept, so ids handed out after this never repeat earlier ones.
            stylusPointers.clear()
            stableIds.clear()
        }
    }

    fun toPointerInputEvent(
        motionEvent: MotionEvent,
        positionCalculator: PositionCalculator
    ): PointerEvent? {
        val eventAction = motionEvent.actionMasked
        // A cancelled gesture drops all tracking and produces no event.
        if (eventAction == MotionEvent.ACTION_CANCEL) {
            stableIds.clear()
            stylusPointers.clear()
            return null
        }

        // Runs before trackPointer, so a pointer that goes down right after a reset is put into
        // the cleared map.
        checkInputSource(motionEvent)

        motionEvent.trackPointer()

        val isHover = eventAction == MotionEvent.ACTION_HOVER_ENTER ||
                eventAction == MotionEvent.ACTION_HOVER_EXIT ||
                eventAction == MotionEvent.ACTION_HOVER_MOVE
        val isScroll = eventAction == MotionEvent.ACTION_SCROLL

        // Hovering pointers are marked so that they are kept when they are lifted.
        if (isHover) {
            val hoveringPointerId = motionEvent.getPointerId(motionEvent.actionIndex)

            stylusPointers.put(hoveringPointerId, true /* enable hovering */)
        }

        // Note: The functions here that determine if the pointer is down presume that, when an
        // ACTION_UP or ACTION_POINTER_UP is received, the pointer up has already been applied.
        // Thus, if the action is UP, then no pointers are considered to be down.
        val primaryUpPointerIndex = when (eventAction) {
            MotionEvent.ACTION_POINTER_UP -> motionEvent.actionIndex /* the pointer that was just lifted. */
            // ACTION_UP carries the one remaining pointer at index 0.
            MotionEvent.ACTION_UP -> 0 /* only down pointer was just lifted */
            else -> -1
        }

        pointers.clear()
        for (index in 0 until motionEvent.pointerCount) {
            // Hovering pointers are never down. A scroll counts as down only while a button is
            // held.
            val isDown = !isHover && index != primaryUpPointerIndex &&
                    (!isScroll || motionEvent.buttonState != 0)

            val pointerData = createPointerData(
                positionCalculator = positionCalculator,
                event = motionEvent,
                pointerIndex = index,
                down = isDown
            )
            pointers.add(pointerData)
        }

        // Runs after the pointer data is built, so a lifted pointer still reports its stable id in
        // this event.
        cleanUpPointers(motionEvent = motionEvent)
        return PointerEvent(
            timeMillis = motionEvent.eventTime,
            pointers = pointers,
            nativeEvent = motionEvent
        )
    }

    private fun createPointerData(
        positionCalculator: PositionCalculator,
        event: MotionEvent,
        pointerIndex: Int,
        down: Boolean
    ): PointerInputEventData {
        // A pointer not seen before, such as a hover move without an enter, gets a fresh id here.
        val id = getStableId(event.getPointerId(pointerIndex))
        val pressure = event.getPressure(pointerIndex)
        var position = Offset(event.getX(pointerIndex), event.getY(pointerIndex))
        // For index 0 the local position is recomputed from the raw screen position, replacing
        // getX and getY.
        val offset: Offset = if (pointerIndex == 0) {
            Offset(event.rawX, event.rawY).also {
                position = positionCalculator.screenToLocal(it)
            }
        } else {
            // Raw positions of further pointers are only available from Q on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MotionPointConverter.getPackedRawPosition(event, pointerIndex).also {
                    position = positionCalculator.screenToLocal(it)
                }
            } else {
                // The raw position can't be read here, so the local position is mapped to the
                // screen instead.
                positionCalculator.localToScreen(
                    Offset(
                        event.getX(pointerIndex),
                        event.getY(pointerIndex)
                    )
                )
            }
        }

        val pointerType = when (event.getToolType(pointerIndex)) {
            MotionEvent.TOOL_TYPE_FINGER -> PointerEventKind.Touch
            MotionEvent.TOOL_TYPE_STYLUS -> PointerEventKind.Stylus
            MotionEvent.TOOL_TYPE_MOUSE -> PointerEventKind.Mouse
            MotionEvent.TOOL_TYPE_ERASER -> PointerEventKind.Eraser
            MotionEvent.TOOL_TYPE_UNKNOWN -> PointerEventKind.Unknown
            else -> PointerEventKind.Unknown
        }

        val historical: MutableList<HistoricalChange> = mutableListOf()
        repeat(event.historySize) {
            val x = event.getHistoricalX(pointerIndex, it)
            val y = event.getHistoricalY(pointerIndex, it)
            // Samples with non-finite coordinates are skipped rather than clamped. The rest keep
            // local coordinates.
            if (x.isInfinite() ||
                x.isNaN() ||
                y.isInfinite() ||
                y.isNaN()
            ) return@repeat

            val historicalChange = HistoricalChange(
                uptimeMillis = event.getHistoricalEventTime(it),
                position = Offset(x, y)
            )
            historical.add(historicalChange)
        }

        val scroll = if (event.actionMasked == MotionEvent.ACTION_SCROLL) {
            val dx = event.getAxisValue(MotionEvent.AXIS_HSCROLL)
            // The vertical axis is negated, so an AXIS_VSCROLL of 1.0 gives a dy of -1.0. Adding
            // 0f turns a negated zero into positive zero.
            val dy = 0f + -event.getAxisValue(MotionEvent.AXIS_VSCROLL)
            Offset(dx, dy)
        } else {
            Offset.Unspecified
        }

        val activeStylus = stylusPointers[event.getPointerId(pointerIndex), false]

        return PointerInputEventData(
            id = id,
            uptime = event.eventTime,
            positionOnScreen = offset,
            position = position,
            down = down,
            pressure = pressure,
            type = pointerType,
            activeHoverState = activeStylus,
            historical = historical,
            scrollDelta = scroll
        )
    }

    private fun removePointer(id: Int) {
        stylusPointers.delete(id)
        stableIds.delete(id)
    }

    /**
     * Example: an unknown pointer id with nextStableId at 5 is stored as 5, and the counter moves
     * to 6.
     */
    private fun getStableId(pointerId: Int): PointerId {
        val index = stableIds.indexOfKey(pointerId)
        return PointerId(
            if (index >= 0) {
                stableIds.valueAt(index)
            } else {
                val nextId = nextStableId
                ++nextStableId
                stableIds.put(pointerId, nextId)
                nextId
            }
        )
    }

    private fun hasPointer(event: MotionEvent, id: Int): Boolean {
        for (index in 0 until event.pointerCount) {
            if (event.getPointerId(index) == id) return true
        }
        return false
    }

    /**
     * Removes data for any pointers that have left the screen or are no longer being hovered on.
     */
    private fun cleanUpPointers(motionEvent: MotionEvent) {
        // Clean up any PointerIds that are no longer on the screen or being hovered on.
        val eventAction = motionEvent.actionMasked
        if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
            val removedPointerId = motionEvent.getPointerId(motionEvent.actionIndex)

            // Don't remove active hover states, since the pointer will still be hovering.
            if (!stylusPointers[removedPointerId, false]) {
                removePointer(removedPointerId)
            }
        }

        // Runs only when more ids are tracked than the event carries. Any tracked id missing from
        // this event is dropped, kept mouse and hover pointers included.
        if (stableIds.size() > motionEvent.pointerCount) {
            // Walks backwards because removeAt shifts the later entries down.
            for (index in stableIds.size() - 1 downTo 0) {
                val id = stableIds.keyAt(index)
                if (!hasPointer(motionEvent, id)) {
                    stableIds.removeAt(index)
                    stylusPointers.delete(id)
                }
            }
        }
    }
}
