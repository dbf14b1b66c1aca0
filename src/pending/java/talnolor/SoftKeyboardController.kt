/*
 * Keyboard controller for one view; it creates a KeyboardState for that view at construction.
 */
package talnolor

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class SoftKeyboardController(
    private val view: View
) : KeyboardController {
    /**
     * Looked up from the view's context on first use, without locking, so it should only be
     * accessed from one thread.
     */
    private val inputMethodManager: InputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        val context = view.context
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    private val keyboardState = KeyboardState(view)
}
