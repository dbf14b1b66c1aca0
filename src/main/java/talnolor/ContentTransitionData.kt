/*
 * Bundles the enter and exit transitions and an optional size transform for a content change, plus
 * a progress value. Progress is held in Compose float state, so reads of it are tracked by
 * recomposition; only a getter is exposed.
 */
package talnolor

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.runtime.mutableFloatStateOf

class ContentTransitionData(
    val targetContentEnter: EnterTransition,
    val initialContentExit: ExitTransition,
    initialProgress: Float = 0f,
    var sizeTransform: SizeTransform? = SizeTransform()
) {
    private val progressState = mutableFloatStateOf(initialProgress)
    val progress get() = progressState.floatValue
}
