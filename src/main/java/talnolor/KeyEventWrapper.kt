package talnolor

import android.view.KeyEvent

/**
 * Wraps a native key event object [android.view.KeyEvent].
 */
@JvmInline
value class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    /**
     * Printed as KeyEvent(...) with the native event, not under the wrapper's class name.
     */
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
