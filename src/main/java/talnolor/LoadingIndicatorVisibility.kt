/*
 * Shows the loading indicator and animates its dots while loading is true; pauses the animation
 * and hides the view while it is false.
 */
package talnolor

import android.animation.AnimatorSet
import android.view.View
import de.talnolor.maps.view.LoadingIndicatorView

class LoadingIndicatorVisibility(private val view: LoadingIndicatorView) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        // A null value throws a NullPointerException.
        val visible = isLoading!!
        if (visible && view.animatorSet == null) {
            view.setVisibility(View.VISIBLE)
            // The set is built only once and kept on the view, so later shows resume it instead of
            // rebuilding it.
            view.animatorSet =
                AnimatorSet().apply {
                    // The dots start 0, 120 and 240 ms apart to stagger their motion.
                    playTogether(
                        view.dot1?.let { LoadingIndicatorView.createDotAnimator(view, it, 0L) },
                        view.dot2?.let { LoadingIndicatorView.createDotAnimator(view, it, 120L) },
                        view.dot3?.let { LoadingIndicatorView.createDotAnimator(view, it, 240L) },
                    )
                    start()
                }
        } else if (visible && view.animatorSet != null && view.animatorSet!!.isPaused) {
            view.setVisibility(View.VISIBLE)
            view.animatorSet?.resume()
        } else if (!visible) {
            view.animatorSet?.pause()
            view.setVisibility(View.INVISIBLE)
        }
    }
}
