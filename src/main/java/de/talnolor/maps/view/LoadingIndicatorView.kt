/*
 * Inflates three dot images into a layout that starts invisible. Its companion builds one pulsing
 * scale animator per dot, with a start delay so the dots can be staggered. FunctionObserver adapts
 * a plain function into an Observer2, which is how DefaultMapContent connects its follow state to
 * this indicator.
 */
package de.talnolor.maps.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import de.talnolor.android.R
import talnolor.Observer2
import kotlin.jvm.internal.FunctionAdapter

class LoadingIndicatorView : RelativeLayout {
    internal lateinit var dot1 : ImageView
    internal lateinit var dot2 : ImageView
    internal lateinit var dot3 : ImageView

    internal var animatorSet : AnimatorSet? = null

    /**
     * Only the (Context, AttributeSet) constructor exists, so this view is built from XML layouts.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(
            R.layout.haf_view_default_map_load_indicator, this, true)

        dot1 = findViewById(R.id.map_loading_indicator_1)
        dot2 = findViewById(R.id.map_loading_indicator_2)
        dot3 = findViewById(R.id.map_loading_indicator_3)

        // INVISIBLE keeps the indicator's layout space while it is hidden.
        visibility = View.INVISIBLE
    }

    /**
     * Two wrappers around the same function are equal and give the same hashCode, because both
     * methods use only the wrapped function.
     */
    internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer2<T>,
        FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            if (other is Observer2<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun onChanged(value: T) {
            function(value)
        }
    }

    companion object {

        /**
         * Animates scaleX and scaleY from their current values toward 1.0, 325 ms each way,
         * reversing forever. The interpolator's 1.08 control point overshoots slightly past 1.0.
         * offset delays only the first start, so an offset of 150 starts this dot 150 ms late.
         */
        internal fun createDotAnimator(view : LoadingIndicatorView, imageView: ImageView, offset: Long): AnimatorSet {
            val animatorSizeX =
                ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f)
            animatorSizeX.interpolator = PathInterpolator(0.2f,0.68f,0.18f,1.08f)
            animatorSizeX.repeatCount = ObjectAnimator.INFINITE
            animatorSizeX.repeatMode = ObjectAnimator.REVERSE
            animatorSizeX.duration = 325
            val animatorSizeY =
                ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f)
            animatorSizeY.interpolator = PathInterpolator(0.2f,0.68f,0.18f,1.08f)
            animatorSizeY.repeatCount = ObjectAnimator.INFINITE
            animatorSizeY.repeatMode = ObjectAnimator.REVERSE
            animatorSizeY.duration = 325
            val animatorSet = AnimatorSet()
            animatorSet.startDelay = offset
            animatorSet.playTogether(animatorSizeX, animatorSizeY)
            return animatorSet
        }
    }

}
