/*
 * Holds an empty pointer event state and two ways to attach a suspending pointer input handler: a
 * handler wrapper, or a modifier element keyed by key1.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendPointerInputElement

internal val emptyPointerInput = PointerEventState(emptyList())

internal fun createPointerInputModifier(
    pointerInputHandler: suspend PointerInputScope.() -> Unit,
): PointerInputHandlerModifier {
    return PointerInputHandlerModifierImpl(pointerInputHandler)
}

/**
 * Uses then to put a SuspendPointerInputElement, holding key1 and block, after this modifier.
 */
fun Modifier.pointerInput(
    key1: Any?,
    block: suspend PointerInputScope.() -> Unit,
): Modifier = this then SuspendPointerInputElement(key1 = key1, pointerInputHandler = block)
