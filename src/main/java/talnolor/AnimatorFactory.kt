package talnolor

import android.animation.Animator

/**
 * Makes a fresh animation each time it is asked, so it starts from the views' state at that moment (the map's
 * slide-in, slide-out and expanding animations).
 */
fun interface AnimatorFactory {
    fun createAnimator(): Animator
}
