package talnolor

import android.view.MotionEvent

/**
 *  Can be used to resolve a [ModeConstants] type based on a [PointerEventResult] and a list of [changes].
 */
class ConnectionResult(
    val changes: List<BoundsScope>,
    val eventSource: PointerEventResult? = null,
) {

    /**
     * motionEvent has no backing field and reads only eventSource, so it is usable here. Without
     * an event, meta state 0 is used.
     */
    private val metaState: Int = KeyModifiers.fromMetaState(motionEvent?.metaState ?: 0)

    val motionEvent: MotionEvent?
        get() = eventSource?.motionEvent

    /**
     * Resolved once at construction. Later changes to the inputs do not update it.
     */
    var currentType: Int = resolveType()
    val buttonState = PointerButtons.fromButtonState(motionEvent?.buttonState ?: 0)

    /**
     *  Returns the type matching the action of the [MotionEvent] of the [eventSource].
     *  Without a motion event, the type is derived from the [changes].
     */
    fun resolveType(): Int {
        val event = motionEvent // local copy allows a smart cast
        if (event != null) return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> ModeConstants.Press
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> ModeConstants.Release
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_HOVER_MOVE -> ModeConstants.Move
            MotionEvent.ACTION_SCROLL -> ModeConstants.Scroll
            MotionEvent.ACTION_HOVER_ENTER -> ModeConstants.Enter
            MotionEvent.ACTION_HOVER_EXIT -> ModeConstants.Exit
            else -> ModeConstants.Unknown
        }
        // Each change is checked for bottom-only before right-only. The first match wins. Empty
        // changes, or no match, give Move.
        changes.forEach {
            if (it.isBottomOnly) {
                return ModeConstants.Release
            }
            if (it.isRightOnly) {
                return ModeConstants.Press
            }
        }
        return ModeConstants.Move
    }
}
