/*
 * Provides Modifier extensions that attach semantics elements directly, with the file-level
 * suppression allowing access to Compose's internal element classes. It also provides a
 * process-wide counter that hands out increasing ids.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.ui.semantics.AppendedSemanticsElement
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import java.util.concurrent.atomic.AtomicInteger
import androidx.compose.ui.Modifier

fun Modifier.clearAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier {
    return this then ClearAndSetSemanticsElement(properties)
}

private val idCounter = AtomicInteger(0)

/**
 * The first call returns 1 and each call increments atomically, so concurrent callers get distinct
 * ids.
 */
fun nextId() = idCounter.addAndGet(1)

fun Modifier.appendSemantics(
    mergeDescendants: Boolean = false,
    properties: SemanticsPropertyReceiver.() -> Unit
): Modifier {
    return this then AppendedSemanticsElement(
        mergeDescendants = mergeDescendants, properties = properties
    )
}
