/*
 * Animates from 0 to targetValue while holding the mutex, passing each frame's change to
 * applyDelta and returning the total that applyDelta reported.
 */
package talnolor

import androidx.compose.animation.core.AnimationSpec

suspend fun animateFloat(mutatorMutex: MutatorMutex, targetValue: Float, animationSpec: AnimationSpec<Float> = spring()): Float {
    var oldValue = 0f
    mutatorMutex.mutate {
        animate(
            initialValue = 0f,
            targetValue = targetValue,
            animationSpec = animationSpec
        ) { value, _ ->
            oldValue += applyDelta(value - oldValue)
        }
    }
    return oldValue
}
