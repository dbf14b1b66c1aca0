/*
 * Adds a pointer-input modifier that passes Compose motion events to an embedded Android view.
 */
package talnolor

import android.view.MotionEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewHolder

/**
 * Forwards motion events to [view]: touch actions through dispatchTouchEvent,
 * all other actions through dispatchGenericMotionEvent.
 */
fun Modifier.withTouchDispatch(view: AndroidViewHolder): Modifier {
	val inputHandler = PointerInputHandler()
	inputHandler.setTouchHandler {
		when (it.actionMasked) {
			MotionEvent.ACTION_DOWN,
			MotionEvent.ACTION_UP,
			MotionEvent.ACTION_MOVE,
			MotionEvent.ACTION_CANCEL,
			MotionEvent.ACTION_OUTSIDE,
			MotionEvent.ACTION_POINTER_DOWN,
			MotionEvent.ACTION_POINTER_UP -> {
				view.dispatchTouchEvent(it)
			}

			else                          -> {
				view.dispatchGenericMotionEvent(it)
			}
		}
	}
	// The disallow handler is attached to the input handler and registered on the view as its
	// listener for requests to disallow intercepting touch events.
	val disallowHandler = DisallowInterceptHandler()
	inputHandler.attachTo(disallowHandler)
	view.setOnRequestDisallowInterceptTouchEvent(disallowHandler)
	// The input handler is appended after this modifier's existing elements.
	return this.then(inputHandler)
}
