/*
 * Bridges pointer events from a node to a MotionEvent callback, and attachTo moves this handler
 * from the previous node to a new one. For each gesture the inner handler converts pointer events
 * into MotionEvents for onTouchEvent and records whether the callback accepted the down event.
 * While accepted, changes are consumed. A hit change or a cancel sends a cancel event and stops
 * dispatch until the gesture is reset.
 */
package talnolor

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.util.fastAll
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach

public class PointerInputHandler : PointerInputModifier {
    public lateinit var onTouchEvent: (MotionEvent) -> Boolean
    private var currentNode: PointerInputNode? = null
    /**
     * Shared with the inner handler: it routes events to the Initial pass, turns propagation off
     * while dispatching, and is cleared on each reset.
     */
    public var isDispatching: Boolean = false

    public override val handler: PointerInputEventHandler = DispatchHandler()

    public fun attachTo(node: PointerInputNode?) {
        currentNode?.setHandler(null)
        currentNode = node
        currentNode?.setHandler(this)
    }

    enum class DispatchState {
        Unknown,
        Dispatching,
        NotDispatching
    }

    private inner class DispatchHandler : PointerInputEventHandler() {
        /**
         * Unknown until a down event is answered; NotDispatching blocks all processing until
         * reset.
         */
        private var state: DispatchState = DispatchState.Unknown

        override fun interceptsAll(): Boolean = true

        override fun cancel() {
            if (state == DispatchState.Dispatching) {
                MotionEventScopes.runWithCancelEvent(SystemClock.uptimeMillis()) { motionEvent ->
                    onTouchEvent(motionEvent)
                }
                reset()
            }
        }

        override fun onPointerEvent(pointerEvent: PointerEventState, pass: StagePhase, timeMillis: Long) {
            val changes = pointerEvent.changes
            // Targeted events are handled in the Initial pass and the rest in the Final pass, so
            // each event is processed at most once.
            val pointerTargeted = isDispatching || changes.fastAny { isRightOnly(it) || isBottomOnly(it) }
            if (state != DispatchState.NotDispatching) {
                if (pass == StagePhase.Initial && pointerTargeted) {
                    processPointerEvent(pointerEvent)
                }

                if (pass == StagePhase.Final && !pointerTargeted) {
                    processPointerEvent(pointerEvent)
                }
            }
            // When every change is isBottomOnly in the Final pass, the gesture ends and state
            // returns to Unknown.
            if (pass == StagePhase.Final && changes.fastAll { isBottomOnly(it) }) {
                reset()
            }
        }

        private fun processPointerEvent(pointerEvent: PointerEventState) {
            val changes = pointerEvent.changes
            // A hit change ends dispatch for this gesture; a callback that had accepted it gets a
            // cancel event first.
            if (changes.fastAny { it.isHit() }) {
                if (state == DispatchState.Dispatching) {
                    val coordinates = checkNotNull(layoutCoordinates) { "layoutCoordinates not set" }
                    MotionEventScopes.cancelMotionEventScope(pointerEvent, coordinates.localToWindow(Offset.Zero)) { motionEvent ->
                        onTouchEvent(motionEvent)
                    }
                }
                state = DispatchState.NotDispatching
                return
            }
            // Events reach the callback in window coordinates, offset by the layout's origin in
            // the window.
            val coordinates = checkNotNull(layoutCoordinates) { "layoutCoordinates not set" }
            MotionEventScopes.motionEventScope(pointerEvent, coordinates.localToWindow(Offset.Zero)) { motionEvent ->
                // A down event decides whether the rest of the gesture is dispatched.
                if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                    state = if (onTouchEvent(motionEvent)) {
                        DispatchState.Dispatching
                    } else {
                        DispatchState.NotDispatching
                    }
                } else {
                    onTouchEvent(motionEvent)
                }
            }
            // While dispatching, all changes are consumed and propagation is disabled whenever
            // isDispatching is set.
            if (state == DispatchState.Dispatching) {
                changes.fastForEach { it.consume() }
                pointerEvent.eventSource?.setPropagation(!isDispatching)
            }
        }

        fun reset() {
            state = DispatchState.Unknown
            isDispatching = false
        }
    }
}
