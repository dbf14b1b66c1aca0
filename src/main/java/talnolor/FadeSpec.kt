/*
 * Pairs a target alpha with the animation spec that drives the fade; toString labels both as Fade.
 */
package talnolor

import androidx.compose.animation.core.AnimationSpec

data class FadeSpec<T : Any>(
    val alpha: Float,
    val animationSpec: AnimationSpec<T>
) {
    override fun toString(): String {
        return "Fade(alpha=$alpha, animationSpec=$animationSpec)"
    }
}
