/*
 * Collects small input helpers. It reads the system tap timeout, and it checks whether the view
 * hosting a Compose node sits inside a container that delays its children's pressed state. It also
 * classifies hardware key events: DPAD center, Enter and numpad Enter count as a press on key down
 * and as a click on key up.
 */
@file:JvmName("InputUtils")

package talnolor

import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/**
 * Read once from ViewConfiguration when the file's class is initialised, in milliseconds, widened
 * to Long.
 */
val tapTimeout: Long = ViewConfiguration.getTapTimeout().toLong()

/**
 * Whether the view hosting the given node lies inside a container that delays its children's pressed state.
 */
fun isClickInView(node: CompositionLocalConsumerModifierNode): Boolean {
    return shouldDelayPressedState(node.currentValueOf(LocalView))
}

/**
 * Walks up the view hierarchy and checks whether any parent group delays its children's pressed state.
 */
fun shouldDelayPressedState(view: View): Boolean {
    var currentView: ViewParent? = view.parent
    // Stops at null or at the first parent that is not a ViewGroup, so the walk ends above the
    // topmost ViewGroup. It returns true as soon as any ancestor delays its children.
    while (currentView != null && currentView is ViewGroup) {
        if (currentView.shouldDelayChildPressedState()) {
            return true
        }
        currentView = currentView.parent
    }
    return false
}

/**
 * Key down of one of the confirm keys. Other keys, or key up, give false.
 */
fun isPress(event: KeyEvent): Boolean =
    ComposeKeyEvent(event).type == KeyEventType.KeyDown && event.isEnterKey()

/**
 * Same keys as isPress, but on key up, so one press-and-release yields one press and then one
 * click.
 */
fun isClick(event: KeyEvent): Boolean =
    ComposeKeyEvent(event).type == KeyEventType.KeyUp && event.isEnterKey()

fun KeyEvent.isEnterKey(): Boolean {
    // The key code is read through the Compose key wrapper's nativeKeyCode and compared against
    // the three Android key codes below.
    return when (ComposeKeyEvent(this).key.nativeKeyCode) {
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_NUMPAD_ENTER -> true
        else -> false
    }
}
