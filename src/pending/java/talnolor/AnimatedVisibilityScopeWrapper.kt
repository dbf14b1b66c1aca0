/*
 * Exposes an AnimatedVisibilityScope as a VisibilityScope by delegating every member to it.
 */
package talnolor

import androidx.compose.animation.AnimatedVisibilityScope

class AnimatedVisibilityScopeWrapper(
    val animatedVisibilityScope: AnimatedVisibilityScope
) : VisibilityScope, AnimatedVisibilityScope by animatedVisibilityScope
